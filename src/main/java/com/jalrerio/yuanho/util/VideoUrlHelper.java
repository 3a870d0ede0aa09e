/*
 * Checks whether a URL string looks like a video link by its extension, and adds a scheme to bare
 * addresses.
 */
package com.jalrerio.yuanho.util;

import android.text.TextUtils;

/**
 * 简单判断一段 URL 字符串是否像"视频资源"。
 */
public final class VideoUrlHelper {

    /**
     * Matched without regard to case. Short entries such as ts and rm also match any URL ending in
     * .ts or .rm, so the list gives a loose hint, not a format check.
     */
    public static final String[] VIDEO_EXTENSIONS = {
            "mp4", "m3u8", "m3u", "webm", "mov", "mkv", "avi", "flv",
            "3gp", "ts", "m4v", "mpd", "f4v", "wmv", "asf", "rmvb", "rm"
    };

    /**
     * 判断给定 URL 是否疑似视频地址。
     *
     * <p>规则：以已知视频扩展名结尾，或扩展名后紧跟 {@code ?}、{@code &} 或 {@code %}
     * （例如 {@code xxx.mp4?sign=...}）。</p>
     */
    public static boolean isVideoUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        for (String ext : VIDEO_EXTENSIONS) {
            // Example: a.MP4?x=1 is lowered to a.mp4?x=1 and matches .mp4?. In contrast, a.mp4/b
            // does not match, because the extension is neither at the end nor followed by ?, & or
            // %.
            if (lower.endsWith("." + ext)
                    || lower.contains("." + ext + "?")
                    || lower.contains("." + ext + "&")
                    || lower.contains("." + ext + "%")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 补齐可播放 URL 前缀。
     *
     * @param url 原始地址（可能缺少 {@code http://} / {@code https://} 等前缀）
     * @return 带协议前缀的地址；空输入返回空串
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")
                || trimmed.startsWith("rtmp://") || trimmed.startsWith("rtsp://")
                || trimmed.startsWith("rtsps://")) {
            return trimmed;
        }
        return "https://".concat(trimmed);
    }
}
