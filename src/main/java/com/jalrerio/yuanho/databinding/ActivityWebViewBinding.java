/*
 * Holds the web page screen's back image, progress bar, title text and WebView. The back image and
 * the title are each reachable under two names.
 */
package com.jalrerio.yuanho.databinding;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityWebViewBinding implements ViewBinding {
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final WebView webView;
    /** The back button and the title under the names WebViewActivity uses. */
    public final ImageView ivBack;
    public final TextView tvTitle;

    public ActivityWebViewBinding(FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar, TextView textView, WebView webView) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.textView = textView;
        this.webView = webView;
        // ivBack and imageView are one ImageView, as are tvTitle and textView, so a change made
        // through either name shows on the same view.
        this.ivBack = imageView;
        this.tvTitle = textView;
    }
}
