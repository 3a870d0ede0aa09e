/*
 * Handles the buttons of the tag-selection step. Modes 0 and 1 both leave the screen: they go back
 * when it was opened from the profile page, and otherwise open MainActivity and finish. Any other
 * mode sends the selected tag ids, the list TagCheckListener maintains, to the server through the
 * activity's presenter.
 */
package com.jalrerio.yuanho.ui.login;

import android.view.View;

import com.jalrerio.yuanho.ui.home.MainActivity;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompleteInfoTagsClickListener implements View.OnClickListener {
    public final int mode;
    public final CompleteInformationTagsActivity activity;

    public CompleteInfoTagsClickListener(CompleteInformationTagsActivity a, int m) {
        mode = m;
        activity = a;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0 -> {
                if (activity.fromProfile) {
                    activity.finish();
                } else {
                    IntentUtils.startActivityAndFinish(activity, MainActivity.class);
                }
            }
            case 1 -> {
                if (activity.fromProfile) {
                    // 从个人资料页跳转过来，直接返回
                    activity.finish();
                } else {
                    // 从登录流程跳转过来，跳转首页
                    IntentUtils.startActivityAndFinish(activity, MainActivity.class);
                }
            }
            default -> {
                // Taps within 1000 ms under the key "submitProfile" are dropped, so the update is
                // not sent twice.
                if (Utils.isRecentDuplicate(1000, "submitProfile")) {
                    return;
                }
                ArrayList<Integer> tagIds = activity.selectedTagIds;
                activity.showProgress("");
                // 调用API提交
                JSONObject params = new JSONObject();
                try {
                    // Null and non-positive ids are skipped, so [3, 0, 7] is sent as [3, 7]. With
                    // no selection the request goes out without a "sparkle_tags" key.
                    if (tagIds != null && !tagIds.isEmpty()) {
                        JSONArray tagsArray = new JSONArray();
                        for (Integer tagId : tagIds) {
                            if (tagId != null && tagId > 0) {
                                tagsArray.put(tagId);
                            }
                        }
                        params.put("sparkle_tags", tagsArray);
                    }
                    activity.presenter.updateUser(params);
                } catch (JSONException e) {
                    // Hides the progress shown above, since no request was made.
                    activity.dismissProgress();
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                }
            }
        }
    }
}
