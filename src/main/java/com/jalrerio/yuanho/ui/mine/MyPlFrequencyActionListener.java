package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.MyPlFrequencyAdapter;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;
import com.jalrerio.yuanho.util.IntentUtils;

/**
 * Row actions of the frequency list on MyPlActivity: play previews the frequency, edit renames it
 * (DialogValueCallbackHandler mode 0), send publishes it, and a check updates the delete button.
 */
class MyPlFrequencyActionListener implements MyPlFrequencyAdapter.ActionListener {
    public final MyPlActivity activity;

    public MyPlFrequencyActionListener(MyPlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayClick(FrequencyBean item) {
        FrequencyPreviewDialog.show(activity, FrequencyPreviewDialog.PreviewData.from(item));
    }

    @Override
    public final void onEditClick(FrequencyBean item) {
        activity.editDialog = DialogUtils.showInputDialog(activity, activity.getString(R.string.label_pl_edit),
                item.getName(), activity.getString(R.string.label_save),
                new DialogValueCallbackHandler(this, item, 0));
    }

    @Override
    public final void onSendClick(FrequencyBean item) {
        // Opens the publish screen on its frequency tab with this frequency preselected.
        Bundle bundle = new Bundle();
        bundle.putInt("select_tab", 1);
        bundle.putSerializable("selected_frequency", item);
        IntentUtils.startActivityWithBundle(activity, PublishDynamicActivity.class, bundle);
    }

    @Override
    public final void onCheckClick(int count) {
        activity.updateDeleteButton(count);
    }
}
