/*
 * One callback object for the profile screen, covering gift choice, voice playback completion and
 * feed paging. Audio completion moves to the UI thread and runs ProfileAudioProgressTask with
 * action 0. A chosen gift is sent only if the locally stored user's total balance covers its
 * price; otherwise the recharge dialog opens, wired to action 8. Refresh returns to page 1 and
 * reloads both user info and the feed, while load-more advances the page only while feedHasMore is
 * set.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.GiftAnimationHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfileCallback implements DialogUtils.DialogValueListener, AudioPlayer.Callback, OnRefreshListener, OnLoadMoreListener {
    public final UserProfileActivity activity;
    public UserProfileCallback(UserProfileActivity activity) { this.activity = activity; }
    @Override public void onCompletion(Boolean bool) { activity.runOnUiThread(new ProfileAudioProgressTask(activity, 0)); }
    @Override public void onValueSelected(String value) {
        UserProfileActivity userProfileActivity = activity;
        userProfileActivity.dialog.dismiss();
        // The value is the gift's list index as text. With five gifts, "5" fails the range check
        // and only the dialog dismissal happens.
        int index = Integer.parseInt(value);
        if (index < 0 || index >= userProfileActivity.giftList.size()) return;
        userProfileActivity.selectedGift = (GiftBean) userProfileActivity.giftList.get(index);
        UserBean userBean = (UserBean) PreferencesUtils.getObject(UserBean.class);
        // The comparison uses >=, so a balance of 100 can buy a gift priced at 100.
        if (userProfileActivity.selectedGift != null && userBean != null && userBean.getTotalBalance() >= userProfileActivity.selectedGift.getPrice()) {
            // The effect URL is kept on the activity before the request is sent.
            userProfileActivity.pendingGiftSvga = GiftAnimationHelper.resolveEffectUrl(userProfileActivity.selectedGift);
            JSONObject jSONObject = new JSONObject();
            // The gift is tied to the activity's selectedPost, whose id is sent as post_id.
            try { jSONObject.put("gift_id", userProfileActivity.selectedGift.getId()); jSONObject.put("post_id", userProfileActivity.selectedPost.getId()); }
            catch (JSONException e) { com.google.gson.internal.ExceptionHelpers.reportCaught(e); return; }
            userProfileActivity.userPresenter.sendGift(jSONObject);
            return;
        }
        // Balance too low: offer the recharge dialog instead
        userProfileActivity.dialog = DialogUtils.showPlpCzTipDialog(userProfileActivity, new UserProfileActionClickListener(userProfileActivity, 8));
    }
    /**
     * With no further pages, the footer shows the no-more-data state and no request or page change
     * happens.
     */
    @Override public void onLoadMore(RefreshLayout refreshLayout) { if (!activity.feedHasMore) { activity.binding.smartRefreshLayout.finishLoadMoreWithNoMoreData(); return; }
        activity.refreshing = true; activity.feedPage++; activity.loadFeed(); }
    /**
     * Clearing the no-more-data flag re-enables load-more after an earlier end of feed.
     */
    @Override public void onRefresh(RefreshLayout refreshLayout) { activity.refreshing = true; activity.feedPage = 1; activity.binding.smartRefreshLayout.setNoMoreData(false);
        activity.loadUserInfo(); activity.loadFeed(); }
}
