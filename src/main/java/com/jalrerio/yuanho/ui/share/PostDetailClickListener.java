/*
 * A single click handler for the many controls on the post detail screen, chosen by the type given
 * at construction. Like and follow send the opposite of the post's current flag through
 * sharePresenter. Other cases open the comment input, start chat or the gift flow, open the
 * author's profile, toggle fullscreen or playback, show the frequency preview, and play or stop
 * the post's voice recording. Several types share one action: 1 and 2, 4 and 5, 6, 7, 13 and 14,
 * and 17 and 18. Type 10 is the button on the recharge tip dialog shown from PostDetailCallback.
 * Any type above 18 or below 0 follows the post author.
 */
package com.jalrerio.yuanho.ui.share;

import android.text.TextUtils;
import android.view.View;

import com.jalrerio.yuanho.tx.video.AudioPlayer;
import com.jalrerio.yuanho.ui.plp.ShellActivity;
import com.jalrerio.yuanho.util.FrequencyPreviewDialog;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostDetailClickListener implements View.OnClickListener {
    public final int type;

    public final DynamicPostDetailActivity activity;

    public PostDetailClickListener(DynamicPostDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type){
            case 0:
                if (activity.postBean != null) {
                    JSONObject obj = new JSONObject();

                    try {
                        obj.put("id", activity.postBean.getId());
                        // Sends the opposite of is_liked, so a liked post sends like=false.
                        obj.put("like", !activity.postBean.isIs_liked());
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);

                        // If the JSON cannot be built, nothing is sent.
                        return;
                    }

                    activity.sharePresenter.updateShareRecord(obj);
                }
                break;
            case 1:
                activity.showCommentInputDialog();
                break;
            case 2:
                activity.showCommentInputDialog();
                break;
            case 3:
                // Chat is offered only when recharge is enabled and the post has an author.
                if (Utils.isRechargeEnabledFromPrefs() && activity.postBean != null && activity.postBean.getUser() != null) {
                    // 商家账号直接发起聊天
                    if (activity.postBean.getUser().isMerchantAccount()) {
                        activity.checkFriendAndOpenChat(null);
                    } else if (activity.postBean.isIs_chat_unlocked()) {
                        // 已经解锁过聊天，直接发起聊天
                        activity.checkFriendAndOpenChat(null);
                    } else if (activity.postBean != null) {
                        // 没有礼物列表时先加载，否则直接弹出礼物列表
                        activity.openGiftDialogOnLoad = true;

                        // A null gift list and an empty one both cause a fetch. The flag is set
                        // before either path is taken.
                        if (activity.giftBeans == null || activity.giftBeans.isEmpty()) {
                            activity.userPresenter.getGifts();
                        } else {
                            activity.showGiftDialog();
                        }
                    }
                }
                break;
            case 4:
                if (activity.postBean != null && activity.postBean.getUser() != null) {
                    UserProfileActivity.start(activity, activity.postBean.getUser().getId(), false);
                }
                break;
            case 5:
                if (activity.postBean != null && activity.postBean.getUser() != null) {
                    UserProfileActivity.start(activity, activity.postBean.getUser().getId(), false);
                }
                break;
            case 6:
                activity.onGiftButtonClick();
                break;
            case 7:
                activity.onGiftButtonClick();
                break;
            case 8:
                IntentUtils.startActivity(activity, ShellActivity.class);
                break;
            case 9:
                // This case reads postBean without a null check, so it requires postBean to be
                // set.
                activity.openTopic(activity.postBean.getTopic_id(), activity.postBean.getTag());
                break;
            case 10:
                // Reached from the recharge tip dialog built in PostDetailCallback, which stores
                // that dialog in commentDialog for this dismissal.
                activity.commentDialog.dismiss();
                IntentUtils.startActivity(activity, ShellActivity.class);
                break;
            case 11:
                // The back control leaves fullscreen first, so one press exits fullscreen and a
                // second press closes the screen.
                if (activity.isFullscreen) {
                    activity.exitFullscreen();
                } else {
                    activity.finish();
                }
                break;
            case 12:
                // The same control enters fullscreen or leaves it, depending on isFullscreen.
                if (activity.isFullscreen) {
                    activity.exitFullscreen();
                } else {
                    activity.enterFullscreen();
                }

                break;
            case 13:
                activity.onGiftButtonClick();
                break;
            case 14:
                activity.onGiftButtonClick();
                break;
            case 15:
                if (activity.postBean != null && activity.postBean.getFrequency() != null) {
                    // The preview shows the post's creation time alongside its frequency.
                    FrequencyPreviewDialog.show(activity, activity.postBean.getFrequency(), activity.postBean.getCreated_at());
                }
                break;
            case 16:
                // 播放语音录音
                if (activity.postBean != null && activity.postBean.getAudio() != null && !TextUtils.isEmpty(activity.postBean.getAudio().getUrl())) {
                    // Playback stops only when the screen flag and the shared player both report
                    // playing. If the player stopped without the screen knowing, a tap starts
                    // playback again.
                    if (activity.isVoicePlaying && AudioPlayer.instance.isPlaying()) {
                        // 如果正在播放，则停止播放
                        AudioPlayer.instance.stop();

                        activity.updateVoicePlayState(false);
                    } else {
                        // The flag and the view state are set before play starts. The
                        // PostDetailCallback handed to the player resets them once playback
                        // completes.
                        activity.isVoicePlaying = true;
                        activity.updateVoicePlayState(true);
                        AudioPlayer.instance.play(activity.postBean.getAudio().getUrl(), new PostDetailCallback(activity, 2));
                    }
                }
                break;
            case 17:
                activity.togglePlayback();
                break;
            case 18:
                activity.togglePlayback();
                break;
            default:
                if (activity.postBean != null && activity.postBean.getUser() != null) {
                    JSONObject obj = new JSONObject();

                    try {
                        obj.put("user_id", activity.postBean.getUser().getId());
                        // Works like the like toggle: a followed author gets follow=false.
                        obj.put("follow", !activity.postBean.isIs_followed());
                    } catch (JSONException e) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e);

                        return;
                    }

                    activity.sharePresenter.submitShareRecord(obj);
                }
                break;
        }
    }
}
