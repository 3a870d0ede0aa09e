/*
 * Holds the callbacks for the post detail screen: dialog results, audio completion,
 * pull-to-refresh and load-more. type matters only in onValueSelected, where 0 handles a gift
 * choice and any other value a submitted comment. The audio and refresh callbacks ignore type.
 * Every method reads and writes the activity's fields directly, such as giftBeans, selectedGift,
 * pendingGiftSvga, replyTarget, commentPage and isLoadingMore. Network work goes through the
 * activity's userPresenter and sharePresenter.
 */
package com.jalrerio.yuanho.ui.share;

import android.text.TextUtils;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.bean.GiftBean;
import com.jalrerio.yuanho.ui.bean.PostCommentBean;
import com.jalrerio.yuanho.ui.bean.UserBean;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.GiftAnimationHelper;
import com.jalrerio.yuanho.util.PreferencesUtils;
import com.jalrerio.yuanho.util.SimCardUtil;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostDetailCallback implements DialogUtils.DialogValueListener, AudioPlayer.Callback, OnRefreshListener, OnLoadMoreListener {
    public final int type;

    public final DynamicPostDetailActivity activity;

    public PostDetailCallback(DynamicPostDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onCompletion(Boolean bool) {
        // runOnUiThread runs the reset at once if already on the UI thread; otherwise it posts it
        // there, so view updates never run off the main thread.
        activity.runOnUiThread(new PostActionRunnable(activity, 1));
    }

    @Override
    public void onValueSelected(String msg) {
        DynamicPostDetailActivity activity = this.activity;
        switch (this.type){
            case 0:
                // The picker closes first, whatever the outcome of the checks below.
                activity.giftPickerDialog.dismiss();

                // msg carries the chosen index as text. Text that is not a number makes parseInt
                // throw NumberFormatException.
                int selectedIndex = Integer.parseInt(msg);

                // Indexes out of range, such as -1 or giftBeans.size(), are ignored and send
                // nothing.
                if (selectedIndex >= 0 && selectedIndex < activity.giftBeans.size()) {
                    activity.selectedGift = (GiftBean) activity.giftBeans.get(selectedIndex);

                    UserBean globalBean = (UserBean) PreferencesUtils.getObject(UserBean.class);

                    // Checks the balance against the cached user. With a balance of 50 and a price
                    // of 100 the check fails, and the recharge tip dialog is shown instead. A
                    // missing cached user or a null gift also fails the check.
                    if (activity.selectedGift != null && globalBean != null && globalBean.getTotalBalance() >= activity.selectedGift.getPrice()) {
                        // The effect URL is stored on the activity before the send request goes
                        // out.
                        activity.pendingGiftSvga = GiftAnimationHelper.resolveEffectUrl(activity.selectedGift);

                        JSONObject obj = new JSONObject();

                        try {
                            obj.put("gift_id", activity.selectedGift.getId());
                            obj.put("post_id", activity.postBean.getId());
                        } catch (JSONException e) {
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);

                            // If the JSON cannot be built, the request is not sent.
                            return;
                        }

                        activity.userPresenter.sendGift(obj);
                    } else {
                        // The dialog's button is a PostDetailClickListener of type 10. That
                        // listener dismisses commentDialog, so the dialog has to be stored in that
                        // field for it to close.
                        activity.commentDialog = DialogUtils.showPlpCzTipDialog(activity, new PostDetailClickListener(
                                activity, 10
                        ));
                    }
                }
                break;
            default:
                // A null or empty comment shows a toast and sends nothing.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.show2(activity.getString(R.string.label_dynamic_detail_comment_empty), 1);
                } else {
                    UserBean globalBean = (UserBean) PreferencesUtils.getObject(UserBean.class);

                    // Sending is blocked with a device warning only when all of these hold: the
                    // isTestFwq flag is false, the cached user has sex 2 and group id 1, the store
                    // check says recharge is enabled, and no SIM is inserted.
                    if (!PreferencesUtils.getBoolean("isTestFwq") && globalBean != null && globalBean.getSex() == 2 && globalBean.getGroupId() == 1 && Utils.isRechargeEnabledFromStore() && !SimCardUtil.hasInsertedSim(activity)) {
                        ToastUtils.showResource(R.string.label_device_exception, 0);
                    } else {
                        JSONObject obj = new JSONObject();

                        try {
                            obj.put("content", msg);

                            PostCommentBean target = activity.replyTarget;

                            // A reply carries the target comment's id and its author's id. A
                            // top-level comment sends 0 for both.
                            if (target != null) {
                                obj.put("parent_id", target.getId());
                                obj.put("reply_user_id", activity.replyTarget.getUser_id());
                            } else {
                                obj.put("parent_id", 0);
                                obj.put("reply_user_id", 0);
                            }
                        } catch (JSONException e) {
                            com.google.gson.internal.ExceptionHelpers.reportCaught(e);

                            return;
                        }

                        // The comment body goes to the current post, identified by postId.
                        activity.sharePresenter.updateShareStatus(activity.postId, obj);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When no pages remain, load-more is ended with no more data and commentPage is left
        // unchanged.
        if (!activity.hasMoreComments) {
            activity.binding.refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }

        activity.isLoadingMore = true;
        // The page is moved forward before loading, so page 1 becomes 2. loadComments is then
        // called with false, where refresh passes true.
        activity.commentPage++;
        activity.loadComments(false);
    }

    @Override
    public void onRefresh(RefreshLayout p) {
        activity.isLoadingMore = true;
        // Refresh clears the no-more-data flag, so load-more works again after an earlier end of
        // the list.
        activity.binding.refreshLayout.setNoMoreData(false);
        activity.sharePresenter.fetchShareById(activity.postId);

        // Gifts are reloaded only when the preference check says recharge is enabled.
        if (Utils.isRechargeEnabledFromPrefs()) {
            activity.loadGifts();
        }

        activity.loadComments(true);
    }
}
