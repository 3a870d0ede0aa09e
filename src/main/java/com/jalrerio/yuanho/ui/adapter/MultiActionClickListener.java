/*
 * One tap listener class is shared by many list adapters. The action code picks a branch, and that
 * branch casts owner and payload to the adapter and item types it expects. A listener built with
 * types that do not match its code therefore fails with ClassCastException only when tapped.
 * Branches either forward to a callback held by the adapter, or reach through that callback to its
 * activity to start a screen, copy text or change playback. The FrequencyPickerAdapter constructor
 * fixes code 2 and stores the holder as payload.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.ai.AiChatActivity;
import com.jalrerio.yuanho.ui.ai.AiChatRefreshListener;
import com.jalrerio.yuanho.ui.ai.AiListHwActivity;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.ui.bean.ContactBean;
import com.jalrerio.yuanho.ui.bean.FrequencyBean;
import com.jalrerio.yuanho.ui.bean.GameBean;
import com.jalrerio.yuanho.ui.bean.GoodsOrderBean;
import com.jalrerio.yuanho.ui.bean.MusicTrack;
import com.jalrerio.yuanho.ui.bean.SignTaskBean;
import com.jalrerio.yuanho.ui.bean.SocialPostBean;
import com.jalrerio.yuanho.ui.bean.VisitorBean;
import com.jalrerio.yuanho.ui.home.GameCenterActivity;
import com.jalrerio.yuanho.ui.home.HomeEventListener;
import com.jalrerio.yuanho.ui.home.MusicActivity;
import com.jalrerio.yuanho.ui.login.WebViewActivity;
import com.jalrerio.yuanho.ui.mine.ActivityActionClickListener;
import com.jalrerio.yuanho.ui.mine.BlacklistActivity;
import com.jalrerio.yuanho.ui.mine.BlacklistRefreshListener;
import com.jalrerio.yuanho.ui.mine.ImageViewerActivity;
import com.jalrerio.yuanho.ui.mine.LevelActivity;
import com.jalrerio.yuanho.ui.mine.MineCallbacks;
import com.jalrerio.yuanho.ui.mine.ProfileVisitorActivity;
import com.jalrerio.yuanho.ui.mine.ProfileVisitorRefreshListener;
import com.jalrerio.yuanho.ui.mine.SignCenterActivity;
import com.jalrerio.yuanho.ui.share.PublishDynamicActivity;
import com.jalrerio.yuanho.ui.share.UserProfileActivity;
import com.jalrerio.yuanho.util.DialogUtils;
import com.jalrerio.yuanho.util.IntentUtils;
import com.jalrerio.yuanho.util.ToastUtils;
import com.jalrerio.yuanho.util.UmengAnalytics;
import com.jalrerio.yuanho.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * owner is always the adapter that created the listener. payload depends on the code: an image
     * URL string, a bean, or a view holder.
     */
    public final Object owner;
    public final Object payload;

    /**
     * The position argument is not stored. The item becomes the payload.
     */
    public MultiActionClickListener(SuperAdapter superAdapter, int position, Serializable item, int action) {
        this.action = action;
        this.owner = superAdapter;
        this.payload = item;
    }
    public MultiActionClickListener(int action, Object owner, Object payload) {
        this.action = action;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * The FrequencyBean argument is not kept, because code 2 reads the position from the holder
     * when tapped.
     */
    public MultiActionClickListener(FrequencyPickerAdapter adapter, FrequencyPickerAdapter.ViewHolder holder, FrequencyBean ignore) {
        this.action = 2;
        this.owner = adapter;
        this.payload = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Codes 0 and 1 open the image viewer for the URL in payload. They reach a Context
                // through the image adapter's parent adapter's activity and pass the URL under the
                // extra "friendIconUrl".
                FeedbackImageAdapter source = (FeedbackImageAdapter) this.owner;
                int targetSdkVersion = FeedbackImageAdapter.viewType;
                Context context = source.adapter.activity;
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra("friendIconUrl", (String) payload);
                context.startActivity(intent);
                break;
            }
            case 1: {
                FeedbackReplyImageAdapter replyAdapter = (FeedbackReplyImageAdapter) this.owner;
                int targetSdkVersion = FeedbackReplyImageAdapter.viewType;
                Context context = replyAdapter.adapter.activity;
                Intent intent = new Intent(context, ImageViewerActivity.class);
                intent.putExtra("friendIconUrl", (String) payload);
                context.startActivity(intent);
                break;
            }
            case 2: {
                // The binding position is read at tap time so it matches what the holder shows
                // now. It is passed on as is, including -1 when the holder is unbound.
                FrequencyPickerAdapter.ViewHolder holder = (FrequencyPickerAdapter.ViewHolder) this.payload;
                FrequencyPickerAdapter.ActionListener listener = ((FrequencyPickerAdapter) this.owner).actionListener;
                if (listener != null) {
                    listener.onPositionSelected(holder.getBindingAdapterPosition());
                }
                break;
            }
            case 3: {
                // Code 3 reports removal of the image at the holder's current position, so earlier
                // removals that shifted items do not point it at the wrong image.
                PublishImageAdapter.Holder holder = (PublishImageAdapter.Holder) this.payload;
                PublishImageAdapter.OnImageActionListener listener = ((PublishImageAdapter) this.owner).actionListener;
                if (listener != null) {
                    listener.onRemove(holder.getBindingAdapterPosition());
                }
                break;
            }
            case 4: {
                AiRoleFeedAdapter adapter = (AiRoleFeedAdapter) this.owner;
                AIBean article = (AIBean) this.payload;
                AiChatRefreshListener listener = adapter.chatListener;
                if (listener != null) {
                    // The callback's target is cast to AiListHwActivity, so this branch only works
                    // when that activity supplied the adapter's chat listener.
                    AiListHwActivity activity = (AiListHwActivity) listener.target;
                    int firstPageIndex = AiListHwActivity.FIRST_PAGE_INDEX;
                    // A repeat tap on the same article id within the isRecentDuplicate window of
                    // 1000 does not open chat again. For example, a double tap on article 42
                    // starts AiChatActivity once.
                    if (!Utils.isRecentDuplicate(1000, String.valueOf(article.getId()))) {
                        Bundle extras = new Bundle();
                        // The whole AIBean travels in the bundle under "articlesBean", so it must
                        // stay Serializable.
                        extras.putSerializable("articlesBean", article);
                        IntentUtils.startActivityWithBundle(activity, AiChatActivity.class, extras);
                    }
                }
                break;
            }
            case 5: {
                ContactBean item = (ContactBean) this.payload;
                BlacklistRefreshListener listener = ((BlackListAdapter) this.owner).blacklistManager;
                if (listener != null) {
                    BlacklistActivity activity = listener.activity;
                    int resultCode = BlacklistActivity.resultCode;
                    // The confirmation dialog is kept on activity.dialog. Its button listener is
                    // given the activity, the contact and action code 0.
                    activity.dialog = DialogUtils.showMessageDialog(activity, activity.getString(R.string.label_friend_blacklist_tip), new ActivityActionClickListener(activity, item, 0));
                }
                break;
            }
            case 6: {
                SocialPostBean.SocialTopic topic = (SocialPostBean.SocialTopic) this.payload;
                DynamicFeedAdapter.ActionListener listener = ((DynamicFeedAdapter) this.owner).actionListener;
                if (listener != null) {
                    // Only the topic's id and name reach the callback, not the topic object.
                    listener.onTopicClick(topic.getId(), topic.getName());
                }
                break;
            }
            case 7: {
                GameBean game = (GameBean) this.payload;
                HomeEventListener listener = ((GameCenterAdapter) this.owner).clickListener;
                if (listener != null) {
                    GameCenterActivity activity = (GameCenterActivity) listener.target;
                    int defaultMode = GameCenterActivity.defaultMode;
                    // A null game or an empty URL only shows the error toast. Reporting, analytics
                    // and launch all happen only when a URL exists.
                    if (game != null && !TextUtils.isEmpty(game.getUrl())) {
                        JSONObject params = new JSONObject();
                        boolean built = true;
                        try {
                            params.put("game_id", game.getId());
                            params.put("action", "play");
                        } catch (JSONException ignore) {
                            built = false;
                        }
                        // the play action is only reported when its parameters could be built
                        if (built) {
                            activity.presenter.reportGameAction(params);
                        }
                        HashMap<String, String> props = new HashMap<>();
                        props.put("game_id", String.valueOf(game.getId()));
                        // A null game name is sent as an empty string, so the analytics map never
                        // holds a null value.
                        props.put("game_name", game.getName() != null ? game.getName() : "");
                        props.put("enter_from", "game_list");
                        UmengAnalytics.trackEvent(activity, "game_mode_use", props);
                        // The game runs in WebViewActivity, titled with its name and flagged with
                        // isGame true.
                        Intent intent = new Intent(activity, WebViewActivity.class);
                        intent.putExtra("url", game.getUrl());
                        intent.putExtra("title", game.getName());
                        intent.putExtra("isGame", true);
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showText(activity.getString(R.string.label_game_url_empty), 1);
                    }
                }
                break;
            }
            case 8: {
                GoodsOrderBean order = (GoodsOrderBean) this.payload;
                Context ctx = ((GoodsOrderAdapter) this.owner).activity;
                ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order's express number to the clipboard and then confirms with a
                // toast. The order must have delivery data, because getDelivery() is dereferenced
                // directly.
                cm.setText(order.getDelivery().getExpressNo());
                ToastUtils.showText(ctx.getString(R.string.label_copy_tip), 1);
                break;
            }
            case 9: {
                // A holder that is no longer bound reports -1, and that tap is ignored so
                // tracks.get cannot be called with -1.
                int bindingAdapterPosition = ((RecyclerView.ViewHolder) this.payload).getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    MusicTrackAdapter adapter = (MusicTrackAdapter) this.owner;
                    HomeEventListener listener = adapter.trackSelectListener;
                    if (listener != null) {
                        // The track is taken from adapter.tracks at the current position rather
                        // than captured at bind time, so it matches what the row shows.
                        MusicTrack track = adapter.tracks.get(bindingAdapterPosition);
                        MusicActivity activity = (MusicActivity) listener.target;
                        int defaultMode = MusicActivity.defaultMode;
                        activity.currentSource = track.getSource();
                        // The matching index is searched in the activity's local or online list,
                        // depending on the track, and ids are compared with the null-safe
                        // TextUtils.equals. For example, if the id sits at index 3 of
                        // onlineTracks, currentIndex becomes 3. If no id matches, currentIndex
                        // stays -1 when playCurrentTrack runs.
                        List<MusicTrack> tracks = track.isLocal() ? activity.localTracks : activity.onlineTracks;
                        activity.currentIndex = -1;
                        for (int i = 0; i < tracks.size(); i++) {
                            if (TextUtils.equals(tracks.get(i).getId(), track.getId())) {
                                activity.currentIndex = i;
                                break;
                            }
                        }
                        activity.playCurrentTrack();
                        // Playback is started before the track list dialog is dismissed.
                        activity.trackListDialog.dismiss();
                    }
                }
                break;
            }
            case 10: {
                String url = (String) this.payload;
                PublishImageAdapter.OnImageActionListener listener = ((PublishImageAdapter) this.owner).actionListener;
                if (listener != null) {
                    listener.onPreviewClick(url);
                }
                break;
            }
            case 11: {
                SignTaskBean task = (SignTaskBean) this.payload;
                MineCallbacks callbacks = ((SignTaskAdapter) this.owner).listener;
                if (callbacks != null) {
                    SignCenterActivity activity = (SignCenterActivity) callbacks.activity;
                    int defaultState = SignCenterActivity.DEFAULT_VALUE;
                    // Only the two publishing task codes react. Taps on any other task do nothing
                    // here.
                    if ("publish_dynamic".equals(task.getCode()) || "publish_quality_dynamic".equals(task.getCode())) {
                        activity.currentTaskCode = task.getCode();
                        // suppressReward records what isTaskCompleted returns for this task
                        // against the activity's homeBean.
                        activity.suppressReward = SignCenterActivity.isTaskCompleted(activity.homeBean, task.getCode());
                        activity.pendingPearls = 0;
                        activity.pendingBottles = 0;
                        activity.pendingNets = 0;
                        // The task's pearl, send-bottle and receive-bottle values are stored on
                        // the activity before launch, so they are available when the publish
                        // screen returns.
                        activity.pendingPearls = task.getRewardPearl();
                        activity.pendingBottles = task.getSendBottleCount();
                        activity.pendingNets = task.getReceiveBottleCount();
                        UmengAnalytics.trackEvent(activity, "community_publish_click", UmengAnalytics.createEnterParams("sign_center"));
                        Bundle bundle = UmengAnalytics.createEnterBundle("sign_center");
                        String key = PublishDynamicActivity.class.getName();
                        // Only the launch is guarded by isRecentDuplicate, keyed by the publish
                        // activity's class name. The analytics event above is still sent on a
                        // suppressed repeat tap.
                        if (!Utils.isRecentDuplicate(1000, key)) {
                            Intent intent = new Intent();
                            intent.setClass(activity, PublishDynamicActivity.class);
                            intent.putExtras(bundle);
                            // The publish result comes back to the sign-in activity under request
                            // code 10086.
                            activity.startActivityForResult(intent, 10086);
                        }
                    }
                }
                break;
            }
            default: {
                // Any code above 11 treats owner as VisitorListAdapter and payload as VisitorBean.
                VisitorBean visitor = (VisitorBean) this.payload;
                ProfileVisitorRefreshListener listener = ((VisitorListAdapter) this.owner).itemListener;
                if (listener != null) {
                    ProfileVisitorActivity activity = listener.activity;
                    // A viewer whose vipLevel is below 2 is sent to LevelActivity instead. For
                    // example, level 1 goes to LevelActivity, level 2 with visitor id 57 opens
                    // profile 57, and a visitor id of 0 or less does nothing.
                    if (activity.vipLevel < 2) {
                        IntentUtils.startActivity(activity, LevelActivity.class);
                    } else if (visitor.getUserId() > 0) {
                        UserProfileActivity.start(activity, visitor.getUserId(), false);
                    }
                }
            }
        }
    }
}
