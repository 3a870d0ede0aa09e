/*
 * Handles the toolbar clicks of the MyPl screen, one behaviour per mode: back, batch toggle, mode
 * picker and batch delete. The delete path walks the adapter's items and keeps those whose id is
 * in the adapter's selected-id set. It then either prompts the user to select something or opens a
 * confirm dialog whose listener receives that list.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.adapter.MyPlFrequencyAdapter;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.ToastUtils;

import java.util.ArrayList;

public final class MyPlActionClickListener implements View.OnClickListener {
    public final MyPlActivity activity;
    public final int mode;

    public MyPlActionClickListener(MyPlActivity myPlActivity, int mode) {
        this.mode = mode;
        this.activity = myPlActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = 0;
        switch (mode) {
            case 0:
                // In batch mode, back first leaves batch mode; only a press outside batch mode
                // closes the screen.
                if (activity.batchMode) {
                    activity.setBatchMode(false);
                    return;
                } else {
                    activity.finish();
                    return;
                }
            case 1:
                activity.setBatchMode(!activity.batchMode);
                return;
            case 2:
                activity.showSelectModeDialog();
                return;
            // Modes 2 and 3 behave the same.
            case 3:
                activity.showSelectModeDialog();
                return;
            default:
                // Collect the selected items and ask before deleting them
                MyPlFrequencyAdapter myPlFrequencyAdapter = activity.adapter;
                // Calling getClass forces a null check, so a missing adapter throws before any
                // work.
                myPlFrequencyAdapter.getClass();
                ArrayList selectedList = new ArrayList();
                ArrayList items = myPlFrequencyAdapter.items;
                int size = items.size();
                // The list keeps adapter order. Items with a null id are never picked, whatever
                // the selected set holds.
                while (i < size) {
                    Object item = items.get(i);
                    i++;
                    FrequencyBean frequencyBean = (FrequencyBean) item;
                    if (frequencyBean.getId() != null && myPlFrequencyAdapter.selectedIds.contains(frequencyBean.getId())) {
                        selectedList.add(frequencyBean);
                    }
                }
                if (selectedList.isEmpty()) {
                    ToastUtils.show2(activity.getString(R.string.label_pl_batch_select_tip), 1);
                    return;
                } else {
                    // The dialog is stored in editDialog, the same field the rename flow
                    // dismisses. ActivityActionClickListener with mode 3 gets the selected list,
                    // and the cancel text is empty.
                    activity.editDialog = DialogUtils.showCommonDialog(activity, activity.getString(R.string.label_pl_del_pl), activity.getString(R.string.label_pl_del_tip), "", activity.getString(R.string.label_pl_del), new ActivityActionClickListener(activity, selectedList, 3), null);
                    return;
                }
        }
    }
}
