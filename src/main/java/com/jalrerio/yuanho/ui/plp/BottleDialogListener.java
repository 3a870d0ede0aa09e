/*
 * Handles the two buttons of the caught-bottle dialog on PlpYyActivity. Both buttons first dismiss
 * activity.catchDialog, then stop if the activity is finishing or the bottle has no id. Kind 0
 * sends a shell exchange request and then opens PlpChatActivity with the bottle's owner. Any other
 * kind marks the page busy, starts the loading animation and sends a shell update request. Both
 * requests carry the same one-field JSON body, {"bottle_id": id}.
 */
package com.jalrerio.yuanho.ui.plp;

import android.content.Intent;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.BottleBean;
import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.message.PlpChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 捞到瓶子弹窗的按钮监听：kind=0 回复并进入聊天，其他 kind 提交瓶子并显示加载动画
public final class BottleDialogListener implements View.OnClickListener {
    public final int kind;
    public final PlpYyActivity activity;
    public final BottleBean bottle;

    public BottleDialogListener(PlpYyActivity activity, BottleBean bottle, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.bottle = bottle;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                activity.catchDialog.dismiss();
                if (activity.isFinishing()) return;
                if (bottle.getId() == null) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bottle_id", bottle.getId());
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                activity.shellPresenter.requestShellExchange(jsonObject);
                // 打开与瓶子主人的聊天页
                ChatInfoBean chatInfo = new ChatInfoBean();
                // Type 1 and the owner's user id, turned into text with String.valueOf, identify
                // the chat; the bean reaches PlpChatActivity under the extra key "ChatInfo".
                chatInfo.setType(1);
                chatInfo.setId(String.valueOf(bottle.getUserId()));
                PreferencesUtils.putBoolean("isXzsMsg", false);
                // Both preference flags are written before the chat page is launched.
                PreferencesUtils.putBoolean("isPlpMsg", true);
                Intent intent = new Intent(activity, PlpChatActivity.class);
                intent.putExtra("ChatInfo", chatInfo);
                activity.startActivity(intent);
                return;
            }
            default: {
                activity.catchDialog.dismiss();
                if (activity.isFinishing()) return;
                if (bottle.getId() == null) return;
                // busy is set before the request so that PlpYyClickListener, which checks busy,
                // drops taps while the update is pending.
                activity.busy = true;
                activity.binding.loadingView.setVisibility(View.VISIBLE);
                activity.binding.loadingView.playAnimation();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bottle_id", bottle.getId());
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                activity.shellPresenter.requestShellUpdate(jsonObject);
                return;
            }
        }
    }
}
