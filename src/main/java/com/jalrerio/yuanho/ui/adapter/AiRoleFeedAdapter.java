/*
 * Runs a feed of AI roles where each row shows a background image and, when the role's media is a
 * video, a muted looping VideoView over it. Only the row at currentPosition plays. bindItem resets
 * the holder and loads the image; playVideo sets up the player and posts a PlayVideoTask that
 * rechecks the holder before starting. PAYLOAD_PAUSE and PAYLOAD_PLAY refreshes pause or resume a
 * row without a full rebind. Recycling releases the player, detaching pauses it, and preloadItems
 * warms Glide and the video cache for the rows from a given index onward.
 */
package com.jalrerio.yuanho.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrerio.yuanho.R;
import com.jalrerio.yuanho.ui.ai.AiChatRefreshListener;
import com.jalrerio.yuanho.ui.ai.AiListHwActivity;
import com.jalrerio.yuanho.ui.bean.AIBean;
import com.jalrerio.yuanho.util.ImageLoaderUtil;
import com.jalrerio.yuanho.util.cache.PreloadManager;
import com.jalrerio.yuanho.util.cache.PreloadTask;
import com.jalrerio.yuanho.util.cache.ProxyVideoCacheManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class AiRoleFeedAdapter extends RecyclerView.Adapter {

    public interface OnChatClickListener {

    }

    /**
     * 局部刷新 payload：只暂停视频
     */
    public static final Object PAYLOAD_PAUSE = new Object();
    /**
     * 局部刷新 payload：只恢复视频播放
     */
    public static final Object PAYLOAD_PLAY = new Object();

    /**
     * getItemCount and every bind read this list, and positions index straight into it, so any
     * change to it has to go with the matching RecyclerView notify call.
     */
    public ArrayList<AIBean> items = new ArrayList<>();
    /**
     * Serves as the Glide request context and as the context for obtaining PreloadManager.
     */
    public final AiListHwActivity activity;

    /**
     * 当前应该播放视频的 position
     */
    public int currentPosition;

    public AiChatRefreshListener chatListener;

    public AiRoleFeedAdapter(AiListHwActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ai_role_feed, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((Holder) holder, position);
    }

    /**
     * 局部刷新：payload 列表非空时，只处理视频播放/暂停，不重建整个 item
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position, List payloads) {
        Holder h = (Holder) holder;
        // An empty payload list means a full rebind, which is what RecyclerView passes for a
        // change with no payload.
        if (payloads.isEmpty()) {
            bindItem(h, position);
            return;
        }
        // 只暂停：视频暂停并隐藏，显示背景图
        if (payloads.contains(PAYLOAD_PAUSE)) {
            VideoView v = h.videoView;
            if (v != null) {
                try {
                    if (v.isPlaying()) v.pause();
                } catch (Exception ignored) {
                }
                // release() also clears playing and playingUrl, so a later PAYLOAD_PLAY sets the
                // player up from scratch instead of treating the source as already loaded.
                h.release();
                v.setVisibility(View.GONE);
                h.bgImage.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (payloads.contains(PAYLOAD_PLAY)) {
            // playVideo returns at once unless position still equals currentPosition, so
            // currentPosition has to be updated before this payload is sent.
            playVideo(h, position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holderBase) {
        Holder h = (Holder) holderBase;
        // 1. Glide 请求先清理（失败直接忽略）
        ImageView bgImage = h.bgImage;
        if (activity != null && bgImage != null) {
            try {
                // Clearing the pending request keeps a late image from landing on this view after
                // it has been reused for another item.
                ImageLoaderUtil.getRequestManager(activity, bgImage).clear(bgImage);
            } catch (Exception ignored) {
            }
        }
        // 2. VideoView 释放（失败不影响主流程）
        h.release();
        super.onViewRecycled(h);
    }

    /**
     * 视图离开窗口时暂停该 item 的视频播放，防止屏外 item 在后台播放。
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        Holder h = (Holder) holder;
        // This only pauses. playing and playingUrl stay set, so when the row is reattached,
        // playVideo sees the same source, skips the setup and just posts a start.
        if (h.hasVideo && h.videoView != null && h.videoView.isPlaying()) {
            try {
                h.videoView.pause();
            } catch (Exception ignored) {
            }
        }
        super.onViewDetachedFromWindow(h);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定全部 item（文字 + 背景图）
     */
    public final void bindItem(Holder h, int position) {
        AIBean item = items.get(position);
        // 释放旧播放器 + 重置到初始状态
        h.release();


        ImageView bgImage = h.bgImage;

        h.useNumText.setText(String.valueOf(item.getUse_num()));
        // 名字前缀 "@"
        String name = item.getName();
        // "Ann" becomes "@Ann", "@Ann" stays as it is, and a null or empty name is shown
        // unchanged.
        if (!TextUtils.isEmpty(name) && !name.startsWith("@")) {
            name = "@" + name;
        }
        h.nameText.setText(name);
        h.descText.setText(item.getDesc());
        // A new listener is built on each bind and carries action code 4 and the current item.
        h.chatButton.setOnClickListener(new MultiActionClickListener(4, this, item));

        String mediaUrl = pickMediaUrl(item);
        // hasVideo and mediaUrl are written after release(), and PlayVideoTask later compares them
        // with the URL it was posted for.
        h.hasVideo = isVideoUrl(mediaUrl);
        h.mediaUrl = mediaUrl;

        // ========== 背景 / 视频切换：只改 visibility ==========
        String imageUrl = pickDisplayUrl(item, mediaUrl);
        // 默认：显示背景图，隐藏视频
        bgImage.setVisibility(View.VISIBLE);
        h.videoView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(imageUrl)) {
            String avatar = item.getAvatar();
            String ph = null;
            // The avatar serves as the thumbnail only when it differs from the main image and is
            // not a video; otherwise ph stays null.
            if (!TextUtils.isEmpty(avatar) && !TextUtils.equals(avatar, imageUrl)
                    && !isVideoUrl(avatar)) {
                ph = avatar;
            }
            ImageLoaderUtil.getInstance().loadWithThumbnail(activity, imageUrl, ph, bgImage);
        }
        // Rows bound away from currentPosition show only the image; they can start later through a
        // PAYLOAD_PLAY refresh.
        if (h.hasVideo && position == currentPosition) {
            playVideo(h, position);
        }
    }

    public final void playVideo(Holder h, int position) {
        // The row must be the current one and must hold a video URL before any player setup
        // happens.
        if (position != currentPosition) return;
        if (!h.hasVideo || TextUtils.isEmpty(h.mediaUrl)) return;
        // A paused player fails isPlaying, so a row paused on detach passes this check and is
        // started again.
        if (h.playing && h.videoView.isPlaying()) return;
        h.bgImage.setVisibility(View.VISIBLE);   // ← 背景图（底层）
        h.videoView.setVisibility(View.VISIBLE); // ← 视频叠在上面（上层）
        // video 层始终覆盖静态层
        boolean sameSource = h.playing && TextUtils.equals(h.playingUrl, h.mediaUrl);
        if (!sameSource) {
            final String mediaUrl = h.mediaUrl;
            // ========== VideoView 播放优化：复用 + 缓存优先 ==========
            VideoView v = h.videoView;
            // 基础配置
            v.setLooping(true);
            v.setMute(true);
            v.setScreenScaleType(5);
            v.setEnableAudioFocus(false);
            // ========== 缓存优先：预缓存命中则使用缓存地址 ==========
            String playUrl = mediaUrl;
            PreloadManager preloadManager = PreloadManager.getInstance(activity);
            PreloadTask pt = preloadManager.preloadTasks.get(mediaUrl);
            if (pt != null && pt.executing) {
                pt.cancelled = true;  // 开始播放时取消正在进行的预缓存
            }
            // A finished preload is played through the cache server's proxy URL; otherwise playUrl
            // keeps the raw mediaUrl.
            if (preloadManager.isPreloaded(mediaUrl)) {
                playUrl = preloadManager.cacheServer.getProxyUrl(mediaUrl);
            }
            // playUrl starts as the non-empty mediaUrl, so this fallback applies only when the
            // cache proxy returned an empty URL.
            if (TextUtils.isEmpty(playUrl)) playUrl = ProxyVideoCacheManager.getProxy().getProxyUrl(mediaUrl);
            h.playingUrl = mediaUrl;
            // These are set before the asynchronous start, so a second playVideo call on the same
            // holder takes the sameSource path instead of setting the URL again.
            h.playing = true;
            v.setUrl(playUrl);
            // 播放/就绪时隐藏背景图，出错或播放结束时恢复背景图
            v.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int state) {
                    if (state == 3 || state == 2) {
                        // 仅为当前显示项显示视频（播放状态变更是异步的，需防快速滑动错位）
                        if (h.getBindingAdapterPosition() == currentPosition) {
                            h.bgImage.setVisibility(View.GONE);
                        }
                    } else if (state == -1
                            || state == 5) {
                        h.bgImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        final String mediaUrl2 = h.mediaUrl;
        // 延后到下一帧再启动播放
        h.videoView.post(new PlayVideoTask(this, h, mediaUrl2));
    }

    /**
     * 延后执行的播放任务：运行时再校验 item 当前的绑定状态。
     */
    private static final class PlayVideoTask implements Runnable {

        private final Holder holder;
        private final String expectUrl;
        private final AiRoleFeedAdapter adapter;

        PlayVideoTask(AiRoleFeedAdapter adapter, Holder holder, String expectUrl) {
            this.holder = holder;
            this.expectUrl = expectUrl;
            this.adapter = adapter;
        }

        @Override
        public void run() {
            // 1. 当前 item 必须仍然是自己（防快速滑动错位）
            if (adapter.currentPosition != holder.getBindingAdapterPosition()) return;
            // 2. 视频 URL 必须是自己绑定的（防 Holder 复用后播串源）
            if (!TextUtils.equals(holder.mediaUrl, expectUrl)) return;
            // 3. 自己仍然是视频模式
            if (!holder.hasVideo) return;
            // 4. 有视频可播
            if (TextUtils.isEmpty(expectUrl)) return;

            holder.videoView.start();
        }
    }


    /**
     * 从指定位置起预加载 3 项：背景图全部预加载，视频仅对非当前项预缓存。
     */
    public static void preloadItems(Context context, ArrayList<AIBean> items, int centerIndex) {
        if (items == null || items.isEmpty()) return;
        PreloadManager preload = PreloadManager.getInstance(context);

        // The window is [centerIndex, centerIndex + 3) clipped to the list. With 5 items and
        // centerIndex 3 it covers 3 and 4; with centerIndex -1 it covers 0 and 1.
        int start = Math.max(0, centerIndex);
        int end = Math.min(items.size(), centerIndex + 3);

        for (int i = start; i < end; i++) {
            AIBean it = items.get(i);
            if (it == null) continue;

            // 1) 背景图预加载
            String dispUrl = pickDisplayUrl(it, pickMediaUrl(it));
            if (!TextUtils.isEmpty(dispUrl) && !isVideoUrl(dispUrl)) {
                try {
                    // The application context ties the preload to the app rather than to a
                    // screen's lifecycle.
                    Glide.with(context.getApplicationContext()).load(dispUrl)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).preload();
                } catch (Exception ignored) {
                }
            }
            // 2) 视频预缓存（仅非当前）
            if (i != centerIndex) {
                String mu = pickMediaUrl(it);
                if (!TextUtils.isEmpty(mu) && isVideoUrl(mu)) {
                    preload.addPreloadTask(i, mu);
                }
            }
        }
    }

    /**
     * 优先返回非视频的 bg，其次非视频的 avatar，再次非视频的 mediaUrl；都不可用时返回 avatar。
     */
    public static String pickDisplayUrl(AIBean item, String mediaUrl) {
        // With no item, the media URL is returned as it is. For example, bg "a.mp4" with avatar
        // "b.jpg" yields "b.jpg". When every candidate is a video or empty, the avatar comes back
        // even if it is a video, null or empty, and bindItem then loads it only if it is
        // non-empty.
        if (item == null) return mediaUrl;
        if (!TextUtils.isEmpty(item.getBg()) && !isVideoUrl(item.getBg())) return item.getBg();
        if (!TextUtils.isEmpty(item.getAvatar()) && !isVideoUrl(item.getAvatar())) return item.getAvatar();
        if (!TextUtils.isEmpty(mediaUrl) && !isVideoUrl(mediaUrl)) return mediaUrl;
        // 全部是视频：降级用 avatar
        return item.getAvatar();
    }

    /**
     * 从 AIBean 中取出真正需要播放的视频 URL：优先 video；其次 bg；最后回退 avatar。
     */
    public static String pickMediaUrl(AIBean item) {
        if (item == null) return null;
        // For example, with no video and bg "x.jpg" the result is "x.jpg", which isVideoUrl
        // rejects, so the row becomes image-only.
        if (!TextUtils.isEmpty(item.getVideo())) return item.getVideo();
        if (!TextUtils.isEmpty(item.getBg())) return item.getBg();
        return item.getAvatar();
    }

    /**
     * 按扩展名判断是否为视频地址（忽略查询参数）。
     */
    public static boolean isVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String path = url;
        int q = path.indexOf('?');
        // The check q > 0 leaves a URL that starts with '?' untouched. For example, "v.MP4?t=1"
        // becomes "v.MP4" and then "v.mp4", which ends with .mp4.
        if (q > 0) path = path.substring(0, q);
        String lower = path.toLowerCase(Locale.US);
        // The final contains check also accepts .mp4 in the middle of a path, such as "v.mp4/seg",
        // which the endsWith checks miss.
        return lower.endsWith(".mp4")
                || lower.endsWith(".webm")
                || lower.endsWith(".mov")
                || lower.endsWith(".m3u8")
                || lower.contains(".mp4");
    }

    /**
     * Besides the views, the holder carries per-row playback state that bindItem, playVideo,
     * PlayVideoTask and the lifecycle callbacks all read and write.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public final ImageView bgImage;
        public final VideoView videoView;
        public final ImageView chatButton;
        public final TextView useNumText, nameText, descText;
        // 视频播放状态
        public boolean hasVideo, playing;
        /**
         * mediaUrl is the URL picked at bind time, while playingUrl is the one the player was last
         * set up with and is null after release.
         */
        public String mediaUrl, playingUrl;

        public Holder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.ivBg);
            videoView = itemView.findViewById(R.id.videoBg);
            chatButton = itemView.findViewById(R.id.ivChat);
            useNumText = itemView.findViewById(R.id.tvUseNum);
            nameText = itemView.findViewById(R.id.tvName);
            descText = itemView.findViewById(R.id.tvDesc);
        }

    /* ---------- 视频播放控制 ---------- */

        /**
         * 释放播放器资源，并把背景图复位为可见。
         */
        public final void release() {
            // Clearing the listener first stops the old callback from toggling bgImage while the
            // player is torn down. hasVideo and mediaUrl are left alone, and bindItem sets them
            // afterwards.
            if (videoView != null) {
                // 1. 先清掉旧监听器
                videoView.setOnStateChangeListener(null);
                // 2. 释放播放器
                try {
                    videoView.release();
                } catch (Exception ignored) {
                }
            }
            playing = false;
            playingUrl = null;
            // ========== 状态重置 ==========
            if (bgImage != null) bgImage.setVisibility(View.VISIBLE);
        }
    }
}
