package com.jalrerio.yuanho.util.cache;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the start of one video (PRELOAD_LENGTH bytes) through the video cache so that it starts
 * at once when its page is shown. isExecuted is set by whoever submits the task, executing while
 * it runs. A cancel flag (isCanceled, canceled or cancelled: callers use all three) stops it at the
 * next read; so does PreloadManager.isStartPreload turning false.
 */
public class PreloadTask implements Runnable {
    public static final int PRELOAD_LENGTH = 512 * 1024;

    public final String rawUrl;
    public final int position;
    public final PreloadManager manager;
    public final HttpProxyCacheServer cacheServer;
    public volatile boolean isExecuted;
    public volatile boolean executing;
    public volatile boolean isCanceled;
    public volatile boolean canceled;
    public volatile boolean cancelled;

    public PreloadTask(PreloadManager manager, HttpProxyCacheServer cacheServer, int position, String rawUrl) {
        this.manager = manager;
        this.cacheServer = cacheServer;
        this.position = position;
        this.rawUrl = rawUrl;
    }

    private boolean stopRequested() {
        return isCanceled || canceled || cancelled || !manager.isStartPreload;
    }

    @Override
    public void run() {
        if (stopRequested()) {
            isExecuted = false;
            return;
        }
        executing = true;
        try (InputStream in = new URL(cacheServer.getProxyUrl(rawUrl)).openStream()) {
            byte[] buffer = new byte[8192];
            int total = 0;
            int n;
            while (total < PRELOAD_LENGTH && (n = in.read(buffer)) > 0) {
                if (stopRequested()) {
                    break;
                }
                total += n;
            }
        } catch (Exception ignored) {
            // A failed preload only means the video loads when it is played.
        } finally {
            executing = false;
            isExecuted = false;
            isCanceled = canceled = cancelled = false;
        }
    }
}
