/*
 * Handles page events for the activity's WebView. When the activity's injectViewport flag is set,
 * it injects a viewport meta tag and width-limiting CSS after each load. It also logs load errors
 * and cancels any page with a certificate error, showing a toast. Links whose scheme is not http
 * or https go to other apps through ACTION_VIEW instead of loading.
 */
package com.jalrerio.yuanho.ui.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.jalrerio.yuanho.R
import com.jalrerio.yuanho.util.YhLog

class WebViewPageClient(private val activity: WebViewActivity) :
    WebViewClient() {
    // 按需注入移动端 viewport 及自适应宽度样式
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // This runs on every finished page, including later navigations. The script reuses an
        // existing viewport meta tag or creates one, but appends a new style element each time it
        // runs.
        if (activity.injectViewport && view != null) {
            val css = """
                (function(){
                  var meta = document.querySelector('meta[name=viewport]');
                  if (!meta) { meta = document.createElement('meta'); meta.name='viewport'; document.head.appendChild(meta); }
                  meta.content = 'width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=5,user-scalable=yes';
                  var style = document.createElement('style');
                  style.innerHTML = [
                    'html,body{width:100%!important;max-width:100%!important;margin:0!important;padding:0!important;overflow-x:hidden!important;}',
                    'img,canvas,video,iframe,embed,object{max-width:100%!important;}',
                    'iframe,embed,object{width:100vw!important;}',
                    '*{box-sizing:border-box!important;}'
                  ].join('');
                  document.head.appendChild(style);
                })();
            """.trimIndent()
            view.evaluateJavascript(css, null)
        }
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        YhLog.logError("WebViewError 错误码：" + error!!.errorCode + "，信息：" + error.description)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError) {
        YhLog.logError("WebView SSL error: primary=${error.primaryError} url=${error.url}")
        // Cancelling stops the load outright, so a page with any certificate error never shows.
        handler.cancel()
        Toast.makeText(activity, R.string.label_webview_ssl_error, Toast.LENGTH_LONG).show()
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        val url = request.url.toString()
        val scheme = request.url.scheme
        // Returning false lets the WebView load http and https itself. Any other scheme, or the
        // specific prefix checked first, goes to whatever app handles it; for example, a mailto:
        // link opens a mail app if one exists.
        if (url.startsWith("whatsapp://") || (scheme != "http" && scheme != "https")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            } catch (_: ActivityNotFoundException) {
            }
            // True even when no app could take the link, so the WebView never tries to load it.
            return true
        }
        return false
    }
}
