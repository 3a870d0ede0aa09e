package com.jalrerio.yuanho.util.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the videos of a paged feed in the background, one PreloadTask per url (keyed by url,
 * in the order added). The screens pause it while the user drags (isStartPreload false) and
 * resubmit the tasks ahead of the shown page afterwards.
 */
public class PreloadManager {
    private static PreloadManager instance;

    public final ExecutorService executorService = Executors.newSingleThreadExecutor();
    public final LinkedHashMap<String, PreloadTask> preloadTasks = new LinkedHashMap<>();
    public final HttpProxyCacheServer cacheServer;
    public volatile boolean isStartPreload = true;

    private PreloadManager(Context context) {
        cacheServer = ProxyVideoCacheManager.getProxy();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    /**
     * Adds and starts a task for url at the feed position. A url already cached or already known
     * is skipped.
     */
    public void addPreloadTask(int position, String rawUrl) {
        if (rawUrl == null || rawUrl.isEmpty() || isPreloaded(rawUrl) || preloadTasks.containsKey(rawUrl)) {
            return;
        }
        PreloadTask task = new PreloadTask(this, cacheServer, position, rawUrl);
        preloadTasks.put(rawUrl, task);
        if (isStartPreload) {
            task.isExecuted = true;
            executorService.submit(task);
        }
    }

    public boolean isPreloaded(String rawUrl) {
        return cacheServer.isCached(rawUrl);
    }

    /**
     * Cancels every task and forgets them all.
     */
    public void removeAllPreloadTasks() {
        for (PreloadTask task : preloadTasks.values()) {
            task.cancelled = true;
        }
        preloadTasks.clear();
    }
}
