/*
 * Handles the sparkle tag screen's back and confirm taps. Confirm sends the selected tag IDs under
 * sparkle_tags through presenter.markRead. While the request is made, the screen is locked by
 * isUpdating, a disabled confirm button and a progress dialog.
 */
package com.jalrerio.yuanho.ui.mine;

import android.view.View;
import android.widget.Toast;

import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 火花兴趣标签 点击事件
 */

public final class SparkleTagsClickListener implements View.OnClickListener {

    public final int type;
    public final SparkleTagsActivity activity;

    public SparkleTagsClickListener(SparkleTagsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                activity.finish();
                break;
            default:
                // Returns early when isRecentDuplicate fires for 1000 and this key, when an update
                // is running, or when the screen is closing.
                if (Utils.isRecentDuplicate(1000, "saveSparkleTags") || activity.isUpdating
                        || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.isUpdating = true;
                activity.binding.tvConfirm.setEnabled(false);
                activity.showProgress("");
                try {
                    JSONObject object = new JSONObject();
                    JSONArray tagArray = new JSONArray();
                    for (Integer tagId : activity.selectedTagIds) {
                        // Null and non-positive IDs are skipped, so 3, null, 0, 7 sends [3, 7]; an
                        // empty selection still sends an empty array.
                        if (tagId != null && tagId > 0) {
                            tagArray.put(tagId);
                        }
                    }
                    object.put("sparkle_tags", tagArray);
                    activity.presenter.markRead(object);
                } catch (JSONException e) {
                    // A JSON failure undoes the lock so the user can tap confirm again.
                    activity.isUpdating = false;
                    activity.binding.tvConfirm.setEnabled(true);
                    activity.dismissProgress();
                    ToastUtils.show(e.getMessage(), Toast.LENGTH_LONG);
                }
                break;
        }
    }
}
