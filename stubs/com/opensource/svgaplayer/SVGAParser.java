// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served): downloads the
// animation file and hands it on unparsed (the renderer is a stand-in). Results arrive on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads on a daemon thread; an empty or failed read gives onError, and any other body succeeds
 * unparsed, where the library parses it.
 */
public class SVGAParser {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "svga-parser");
        t.setDaemon(true);
        return t;
    });

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        IO.execute(() -> {
            byte[] data = null;
            try (InputStream in = url.openStream()) {
                data = in.readAllBytes();
            } catch (Exception e) {
                data = null;
            }
            final byte[] result = data;
            main.post(() -> {
                if (result == null || result.length == 0) {
                    callback.onError();
                } else {
                    callback.onComplete(new SVGAVideoEntity(result));
                }
            });
        });
    }
}
