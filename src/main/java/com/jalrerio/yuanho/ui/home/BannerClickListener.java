/*
 * Handles banner-screen clicks, with the constructor's mode picking the action. Mode 0 finishes
 * the BannerActivity, mode 1 opens a ChatActivity for the banner's merchant, and every other mode
 * opens the banner link. Each branch reads state owned by the activity, mainly bannerBean plus the
 * avatarUrl and nickname fallbacks, so those must be set before a click can arrive.
 */
package com.jalrerio.yuanho.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.ui.bean.ChatInfoBean;
import com.jalrerio.yuanho.ui.message.ChatActivity;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.Utils;

/**
 * banner多用途点击事件:
 * 0,广告页面的关闭按钮, 点击finish;
 * 1,广告页面的点击view, 点击跳转聊天窗口;
 * 其他,打开广告链接;
 */
public final class BannerClickListener implements View.OnClickListener {
    public final int mode;
    public final BannerActivity activity;

    public BannerClickListener(BannerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                // A click that Utils.isRecentDuplicate reports as a repeat for the "clickView"
                // key, with 1000 as the window, is dropped, so rapid taps do not stack chat
                // screens.
                if (Utils.isRecentDuplicate(1000, "clickView")) {
                    return;
                }
                ChatInfoBean chatInfo = androidx.constraintlayout.core.widgets.ViewAndLogHelpers.newChatInfo(1);
                chatInfo.setId(activity.bannerBean.getMerchant_user_id());
                // Avatar and chat name each prefer the banner's user and fall back to the
                // activity's own value; if both are empty the field stays unset.
                if (activity.bannerBean.getUser() != null && !TextUtils.isEmpty(activity.bannerBean.getUser().getAvatar())) {
                    chatInfo.setAvatar(activity.bannerBean.getUser().getAvatar());
                } else if (!TextUtils.isEmpty(activity.avatarUrl)) {
                    chatInfo.setAvatar(activity.avatarUrl);
                }
                if (activity.bannerBean.getUser() != null && !TextUtils.isEmpty(activity.bannerBean.getUser().getNickname())) {
                    chatInfo.setChatName(activity.bannerBean.getUser().getNickname());
                } else if (!TextUtils.isEmpty(activity.nickname)) {
                    chatInfo.setChatName(activity.nickname);
                }
                // Both flags are written before ChatActivity starts, so they are already stored
                // when the chat screen opens.
                PreferencesUtils.putBoolean("isXzsMsg", true);
                PreferencesUtils.putBoolean("isPlpMsg", false);
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("ChatInfo", chatInfo);
                activity.startActivity(intent);
                break;
            default:
                // A null or empty link does nothing; any other string is parsed and handed to
                // ACTION_VIEW.
                if (!TextUtils.isEmpty(activity.bannerBean.getLink())) {
                    Uri uri_browser = Uri.parse(activity.bannerBean.getLink());
                    activity.startActivity(new Intent("android.intent.action.VIEW", uri_browser));
                }
                break;
        }
    }
}
