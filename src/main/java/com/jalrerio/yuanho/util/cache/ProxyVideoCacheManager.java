package com.jalrerio.yuanho.util.cache;

import com.danikula.videocache.HttpProxyCacheServer;
import com.jalrerio.yuanho.base.FrApplication;

import java.io.File;

/**
 * The one video cache of the app (512 MB under the cache folder's "video-cache"). Players take
 * their play url from it, so a video that was seen or preloaded plays from the disk.
 */
public class ProxyVideoCacheManager {
    private static HttpProxyCacheServer proxy;

    public static synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer.Builder(FrApplication.instance)
                    .cacheDirectory(new File(FrApplication.instance.getCacheDir(), "video-cache"))
                    .maxCacheSize(512L * 1024 * 1024)
                    .build();
        }
        return proxy;
    }
}
