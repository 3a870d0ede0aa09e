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

    /**
     * kind 0 replies to the bottle and opens a chat with its owner; any other kind throws the
     * bottle back. In both cases the dialog is closed first. Nothing is sent when the activity is
     * finishing or the bottle has no id.
     */
    @Override
    public final void onClick(View view) {
        PlpYyActivity a = activity;
        BottleBean bd = bottle;
        switch (kind) {
            case 0: {
                a.catchDialog.dismiss();
                if (a.isFinishing()) return;
                if (bd.getId() == null) return;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bottle_id", bd.getId());
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                a.shellPresenter.requestShellExchange(jsonObject);
                // 打开与瓶子主人的聊天页
                ChatInfoBean chatInfo = new ChatInfoBean();
                chatInfo.setType(1);
                chatInfo.setId(String.valueOf(bd.getUserId()));
                // These flags are written before the chat activity starts, so it reads isPlpMsg as
                // true and isXzsMsg as false.
                PreferencesUtils.putBoolean("isXzsMsg", false);
                PreferencesUtils.putBoolean("isPlpMsg", true);
                Intent intent = new Intent(a, PlpChatActivity.class);
                intent.putExtra("ChatInfo", chatInfo);
                a.startActivity(intent);
                return;
            }
            default: {
                a.catchDialog.dismiss();
                if (a.isFinishing()) return;
                if (bd.getId() == null) return;
                // busy is set and the loading animation is started before the request, so guarded
                // buttons on the page ignore taps while it runs.
                a.busy = true;
                a.binding.loadingView.setVisibility(View.VISIBLE);
                a.binding.loadingView.playAnimation();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bottle_id", bd.getId());
                } catch (JSONException e) {
                    com.google.gson.internal.ExceptionHelpers.reportCaught(e);
                    return;
                }
                a.shellPresenter.requestShellUpdate(jsonObject);
                return;
            }
        }
    }
}
