/*
 * Either returns the picker's choice to the calling screen or shows a "coming soon" style toast.
 * Type 0 finishes the activity with RESULT_OK, adding the selected index and the adapter item at
 * that index, or with RESULT_CANCELED when nothing is selected. Any other type only shows the
 * toast.
 */
package com.jalrerio.yuanho.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.util.ToastUtils;

public final class FrequencyPickerClickListener implements View.OnClickListener {
    public final int type;

    public final FrequencyPickerActivity activity;

    public FrequencyPickerClickListener(FrequencyPickerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // A negative selectedIndex means nothing is selected. A non-negative index must
                // lie within adapter.items, because the item is read with get.
                if (activity.selectedIndex >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("selected_index", activity.selectedIndex);
                    intent.putExtra("selected_frequency", activity.adapter.items.get(activity.selectedIndex));
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                // finish runs on both branches, so the result set just above is delivered to the
                // caller.
                activity.finish();
                break;
            default:
                ToastUtils.show2(this.activity.getString(R.string.label_dynamic_publish_coming), 1);
                break;
        }
    }
}
