/*
 * Copies the URIs picked for a WebView file chooser into the app cache and hands the result back
 * on the UI thread, so run can be executed on a worker thread. The copy is all or nothing: if any
 * single copy fails, no partial array is delivered and a separate runnable handles the callback
 * instead.
 */
package com.jalrerio.yuanho.ui.login;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.jalrerio.yuanho.util.YhLog;

import java.util.ArrayList;

public final class FileUriLoader implements Runnable {
    public final WebViewActivity activity;
    public final Context context;
    public final ValueCallback callback;
    public final ArrayList uris;

    public FileUriLoader(WebViewActivity activity, ArrayList uris, Context context, ValueCallback valueCallback) {
        this.activity = activity;
        this.uris = uris;
        this.context = context;
        this.callback = valueCallback;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Uri[] uriArr = new Uri[uris.size()];
        try {
            for (int i = 0; i < uris.size(); i++) {
                uriArr[i] = WebViewFileHelper.copyUriToCache(context, (Uri) uris.get(i));
            }
            activity.runOnUiThread(new androidx.camera.core.processing.DispatchRunnableAlias(activity, 10, callback, uriArr));
        } catch (Exception e) {
            // Only the exception class name is logged, not its message or the URI.
            YhLog.logError("WebView selected file read failed: ".concat(e.getClass().getSimpleName()));
            activity.runOnUiThread(new androidx.camera.core.impl.utils.futures.DeferredCallRunnable(13, activity, callback));
        }
    }
}
