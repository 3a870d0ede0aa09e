/*
 * Handles the three row actions of the frequency list on the mine screen. One shows a preview of
 * the frequency, one opens an input dialog prefilled with the frequency name and a save button,
 * and one opens the publish screen with the frequency in its bundle. Only the input dialog is
 * stored as the fragment's currentDialog.
 */
package com.jalrerio.yuanho.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.MineFrequencyAdapter;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;

class MineFrequencyActionListener implements MineFrequencyAdapter.ActionListener {

    public final MineFragment fragment;

    public MineFrequencyActionListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEdit(FrequencyBean item) {
        FrequencyPreviewDialog.show(fragment.requireActivity(), FrequencyPreviewDialog.PreviewData.from(item));
    }

    @Override
    public final void onSend(FrequencyBean item) {
        // The save result goes to DialogValueCallbackHandler together with this frequency and
        // action code 1.
        fragment.currentDialog = DialogUtils.showInputDialog(fragment.requireActivity(), fragment.getString(R.string.label_pl_edit),
                item.getName(), fragment.getString(R.string.label_save),
                new DialogValueCallbackHandler(fragment, item, 1));
    }

    @Override
    public final void onPlay(FrequencyBean item) {
        if (fragment.getActivity() == null) return;
        Bundle bundle = new Bundle();
        // The bundle carries tab index 1 and the frequency itself. The frequency_list tag is sent
        // both as the analytics enter source and as umeng_enter_from.
        bundle.putInt("select_tab", 1);
        bundle.putSerializable("selected_frequency", item);
        UmengAnalytics.trackEvent(fragment.requireContext(), "community_publish_click", UmengAnalytics.createEnterParams("frequency_list"));
        if (!TextUtils.isEmpty("frequency_list")) {
            bundle.putString("umeng_enter_from", "frequency_list");
        }
        IntentUtils.startActivityWithBundle(fragment.getActivity(), PublishDynamicActivity.class, bundle);
    }
}
