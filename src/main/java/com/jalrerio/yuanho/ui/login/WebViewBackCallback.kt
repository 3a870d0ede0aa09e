/*
 * Routes back presses into the WebView's history: it goes back a page while one exists and
 * finishes the activity once none remain.
 */
package com.jalrerio.yuanho.ui.login

import androidx.activity.OnBackPressedCallback

class WebViewBackCallback(private val activity: WebViewActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack()
            this.isEnabled = true
        } else {
            activity.finish()
        }
    }
}
