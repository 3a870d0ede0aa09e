// Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache, not served):
// getProxyUrl gives the cached copy (a file:// url) when one exists, else the original url, and
// then fills the cache for that url in the background. No local proxy server runs.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.ByteString;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService io = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "video-cache");
        t.setDaemon(true);
        return t;
    });

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getCacheDir(), "video-cache"), 512L * 1024 * 1024);
    }

    private HttpProxyCacheServer(File cacheRoot, long maxCacheSize) {
        this.cacheRoot = cacheRoot;
        this.maxCacheSize = maxCacheSize;
    }

    public static class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot, maxCacheSize);
        }
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (url == null) {
            return null;
        }
        File cached = getCacheFile(url);
        if (allowCachedFileUri && cached.isFile()) {
            return Uri.fromFile(cached).toString();
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            fill(url, cached);
        }
        return url;
    }

    public boolean isCached(String url) {
        return url != null && getCacheFile(url).isFile();
    }

    /** The file that holds (or will hold) the copy of url: the md5 of the url under the cache folder. */
    public File getCacheFile(String url) {
        return new File(cacheRoot, ByteString.encodeUtf8(url).md5().hex());
    }

    private void fill(final String url, final File target) {
        if (!loading.add(url)) {
            return;
        }
        io.execute(() -> {
            File part = new File(target.getPath() + ".download");
            try (InputStream in = new URL(url).openStream()) {
                Files.createDirectories(cacheRoot.toPath());
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // Unlike AndroidVideoCache, which deletes least recently used files until the
                // whole folder fits maxCacheSize, this stub only drops a single download larger
                // than that size and never removes older copies.
                if (part.length() <= maxCacheSize) {
                    Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                // not cached: the original url keeps being used
            } finally {
                part.delete();
                loading.remove(url);
            }
        });
    }

    public void shutdown() {
        io.shutdownNow();
    }
}
