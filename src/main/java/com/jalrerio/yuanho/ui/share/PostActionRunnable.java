/*
 * Runs one of three deferred actions, chosen by type. Type 0 records an analytics event for a
 * post's goods link. Type 1 resets the detail screen's voice-playback state. Any other value
 * updates the list fragment's scroll-to-top button. obj must be the host that matches type, or the
 * cast throws.
 */
package com.jalrerio.yuanho.ui.share;

import com.jalrerio.yuanho.util.UmengAnalytics;

import java.util.HashMap;

public final class PostActionRunnable implements Runnable {
    public final int type;

    public final Object obj;

    public PostActionRunnable(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                DynamicPostDetailActivity activity = (DynamicPostDetailActivity) obj;

                HashMap<String, String> map = new HashMap<>();
                // The id is turned into a string because the event map holds String values only.
                map.put("dynamic_id", String.valueOf(activity.postBean.getId()));
                // A null link is sent as an empty string, so the event map never holds null.
                map.put("goods_url", activity.postBean.getLink() != null ? activity.postBean.getLink() : "");

                UmengAnalytics.trackEvent(activity, "merchant_dynamic_goods_click", map);
                break;
            case 1:
                // 语音播放完成，恢复原状
                DynamicPostDetailActivity postDetailActivity = (DynamicPostDetailActivity) obj;
                // Queued by PostDetailCallback.onCompletion through runOnUiThread, so this runs on
                // the UI thread.
                postDetailActivity.updateVoicePlayState(false);
                break;
            default:
                ((DynamicListFragment) obj).updateScrollTopButton();
                break;
        }
    }
}
