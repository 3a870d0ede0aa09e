/*
 * Keeps a screen's list of selected tag ids in step with its chips, capping it at five. Mode 0
 * works on CompleteInformationTagsActivity and any other mode on SparkleTagsActivity; both hold
 * the list in selectedTagIds. Each chip gets its own listener that carries the chip and its tag
 * id.
 */
package com.jalrerio.yuanho.ui.login;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.base.BaseActivity;
import com.jalrerio.yuanho.ui.mine.SparkleTagsActivity;
import com.jalrerio.yuanho.util.ToastUtils;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final BaseActivity activity;
    public final int tagId;
    public final Chip chip;

    public TagCheckListener(BaseActivity a, int t, Chip c, int m) {
        mode = m;
        activity = a;
        tagId = t;
        chip = c;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0 -> {
                CompleteInformationTagsActivity a = (CompleteInformationTagsActivity) activity;
                ArrayList<Integer> list = a.selectedTagIds;
                if (isChecked) {
                    // With five ids already held, checking a sixth unchecks that chip again. This
                    // fires the listener with isChecked false, and its remove finds nothing, so
                    // the list keeps its five ids.
                    if (list.size() >= 5) {
                        chip.setChecked(false); // 最多选5个，强制取消当前选中
                        ToastUtils.show2(activity.getString(R.string.label_complete_info_tags_max), Toast.LENGTH_SHORT);
                    } else if (!list.contains(tagId)) {
                        list.add(tagId);
                    }
                } else {
                    // Boxing makes remove work by value; remove(int) would treat the id as an
                    // index.
                    list.remove(Integer.valueOf(tagId));
                }
            }
            default -> {
                SparkleTagsActivity a = (SparkleTagsActivity) activity;
                ArrayList<Integer> list = a.selectedTagIds;
                if (isChecked) {
                    if (list.size() >= 5) {
                        chip.setChecked(false); // 最多选5个，强制取消当前选中
                        ToastUtils.show2(activity.getString(R.string.label_complete_info_tags_max), Toast.LENGTH_SHORT);
                    } else if (!list.contains(tagId)) {
                        list.add(tagId);
                    }
                } else {
                    list.remove(Integer.valueOf(tagId));
                }
            }
        }
    }
}
