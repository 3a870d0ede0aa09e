/*
 * Hosts a full-screen WebView whose page, title and modes come from intent extras ("url", "title",
 * "isGame", "isVideo", "injectMobileViewport"). It configures the WebView's settings and attaches
 * a page client, a chrome client and, for game pages, a JavaScript bridge. The inner chrome client
 * handles fullscreen custom views, origin-checked permission grants, the progress bar and file
 * picking. Picked URIs return through onActivityResult and are processed on a single-thread
 * executor, with fileCallback as the one pending callback shared by these steps. Reward-apply
 * pages also query a device service that answers in requestSuccess, and video pages relay
 * music-level broadcasts to BleUtils through LocalReceiver.
 */
package com.jalrerio.yuanho.ui.login

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.jalrerio.yuanho.R
import com.jalrerio.yuanho.base.BaseActivity
import com.jalrerio.yuanho.ble.BleUtils
import com.jalrerio.yuanho.databinding.ActivityWebViewBinding
import com.jalrerio.yuanho.request.IBaseView
import com.jalrerio.yuanho.request.presenter.DevicePresenter
import com.jalrerio.yuanho.ui.bean.DeviceResult
import com.jalrerio.yuanho.ui.bean.MerchantsBean
import com.jalrerio.yuanho.util.PreferencesUtils
import com.jalrerio.yuanho.util.ToastUtils
import com.jalrerio.yuanho.util.Utils
import com.jalrerio.yuanho.util.YHGameNativeBridge
import com.jalrerio.yuanho.util.YhLog
import com.jalrerio.yuanho.util.visualizer.VisualizerHelper

import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

import org.json.JSONException
import org.json.JSONObject

class WebViewActivity : BaseActivity(), IBaseView {

    /**
     * Assigned only in initView, and every other member reads it, so initView must have run before
     * anything else touches the views.
     */
    lateinit var binding: ActivityWebViewBinding

    /**
     * The file chooser callback still waiting for an answer, or null when none is. Each one is
     * answered once, through deliverFileResult or directly with null when it is replaced or the
     * activity is destroyed.
     */
    @JvmField
    var fileCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * A single worker, so URI-loading tasks run one at a time; it is shut down in onDestroy.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * The last submitted loading task, cancelled when a new chooser opens or the activity is
     * destroyed.
     */
    var fileUploadTask: Future<*>? = null

    var visualizerHelper: VisualizerHelper? = null
    @JvmField
    var merchantsBean: MerchantsBean? = null

    /**
     * Container for the fullscreen custom views from the chrome client; it is looked up in init
     * rather than through the binding.
     */
    var frameLayout: FrameLayout? = null
    private val REQUEST_FILE = 10001

    @JvmField
    var dialog: Dialog? = null

    var localReceiver: LocalReceiver? = null

    // 向网页暴露的游戏 JS 接口（YHGameNative）
    var yhGameBridge: YHGameNativeBridge? = null

    // 是否在页面加载完成后注入移动端 viewport，由 intent 参数 injectMobileViewport 控制
    var injectViewport: Boolean = false

    override fun initView() {
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays; onDestroy
        // clears it again.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        val rootView = layoutInflater.inflate(R.layout.activity_web_view, null, false)
        // id is reassigned before each lookup, so a missing view makes the error below name the
        // first required view not found; for example, with no tvTitle the message carries
        // tvTitle's resource name.
        var id = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById(rootView, id) as ImageView?
        if (ivBack != null) {
            val root = rootView as FrameLayout
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById(rootView, id) as ProgressBar?
            if (progressBar != null) {
                id = R.id.rlTitle
                // The title bar is only checked for presence; the binding does not keep a
                // reference to it.
                if (ViewBindings.findChildViewById(rootView, id) as RelativeLayout? != null) {
                    id = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById(rootView, id) as TextView?
                    if (tvTitle != null) {
                        id = R.id.webView
                        val webView = ViewBindings.findChildViewById(rootView, id) as WebView?
                        if (webView != null) {
                            binding = ActivityWebViewBinding(root, ivBack, progressBar, tvTitle, webView)
                            setContentView(root)
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and in that case setContentView is never called.
        com.google.gson.internal.ExceptionHelpers.throwMissingView(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )
    }

    override fun init(savedInstanceState: Bundle?) {
        frameLayout = findViewById<FrameLayout?>(R.id.mFrameLayout)
        injectViewport = intent.getBooleanExtra("injectMobileViewport", false)
        val webSettings = binding.webView.settings
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Appends a fixed marker to the default user agent, which pages can read from
        // navigator.userAgent.
        webSettings.userAgentString = webSettings.userAgentString + " MyAppWebView/1.0"
        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT

        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.defaultTextEncodingName = "utf-8"
        binding.webView.setWebChromeClient(MyWebChromeClient())
        // Third-party cookies are off by default for a WebView; this turns them on for this view
        // only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)
        binding.webView.setWebViewClient(WebViewPageClient(this))
        // Everything in this block needs a non-empty "url" extra. Without one nothing loads, but
        // the video and back handling below still run.
        intent.getStringExtra("url")?.takeIf { it.isNotEmpty() }?.let {
            intent.getStringExtra("title")?.takeIf { title -> title.isNotEmpty() }?.let {
                binding.tvTitle.text = it
            }
            // 通过 isGame 参数或 URL 特征判断是否为游戏页面
            val isGameUrl = intent.getBooleanExtra("isGame", false) || it.lowercase().let { u ->
                u.contains("/game/") || u.contains("watermelon")
            }

            // The null check keeps the bridge from being added twice. It is added before loadUrl
            // because an added interface is only visible to pages loaded after it.
            if (isGameUrl && yhGameBridge == null) {
                yhGameBridge = YHGameNativeBridge()
                binding.webView.addJavascriptInterface(yhGameBridge!!, "YHGameNative")
                YhLog.logInfo("YHGameNative bridge attached")
            }

            binding.webView.loadUrl(it)
            // The match is a substring test anywhere in the URL, so a query string containing it
            // also counts.
            if (it.contains("reward_apply/apply")) {
                merchantsBean = PreferencesUtils.getObject(MerchantsBean::class.java)
                val manager = floatManager
                if (manager != null) {
                    manager.clickListener = CodeCompleteListener(this)
                    // attached keeps the same float view from being added to the window manager
                    // twice, which would throw.
                    if (!manager.attached) {
                        manager.windowManager.addView(manager.floatView, manager.layoutParams)
                        manager.attached = true
                    }
                }

                // The service query runs only when a product code was stored; its reply arrives in
                // requestSuccess.
                if (!TextUtils.isEmpty(PreferencesUtils.getString("productCode", ""))) {
                    val paramsObject = JSONObject()
                    try {
                        paramsObject.put(
                            "product_code",
                            PreferencesUtils.getString("productCode", "")
                        )
                    } catch (e: JSONException) {
                        com.google.gson.internal.ExceptionHelpers.reportCaught(e)
                        // This return leaves init entirely, so the video setup and back handling
                        // below are skipped as well.
                        return
                    }
                    val devicePresenter = DevicePresenter(this)
                    devicePresenter.getService(paramsObject)
                }
            }
        }

        val isVideo = intent.getBooleanExtra("isVideo", false)
        // The visualizer attaches only when requestPermissions returns true, but the receiver is
        // registered either way.
        if (isVideo) {
            if (requestPermissions(
                    30,
                    arrayOf<String?>(Manifest.permission.RECORD_AUDIO),
                    getString(R.string.label_microphone_permissions_desc)
                )
            ) {
                if (visualizerHelper == null) visualizerHelper = VisualizerHelper()
                visualizerHelper!!.attach(0)
            }
            localReceiver = LocalReceiver()
            // Registered against this activity and unregistered in onDestroy.
            VisualizerHelper.registerReceiver(this, localReceiver!!)
        }

        binding.ivBack.setOnClickListener(WebViewClickListener(this, 1))
        // Tied to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, WebViewBackCallback(this))
    }

    /**
     * A single instance per activity keeps the shown custom view and its callback between the show
     * and hide calls.
     */
    inner class MyWebChromeClient : WebChromeClient() {
        var customView: View? = null
        var customViewCallback: CustomViewCallback? = null

        /**
         * The WebView is made visible even when no custom view was shown; the rest runs only for a
         * view that onShowCustomView added.
         */
        override fun onHideCustomView() {
            binding.webView.visibility = View.VISIBLE
            if (customView == null) return
            customView!!.visibility = View.GONE
            frameLayout!!.removeView(customView)
            customViewCallback!!.onCustomViewHidden()
            customView = null
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            super.onHideCustomView()
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            // Compared with the page shown, so a page reached by a redirect keeps its grants.
            val pageUri = binding.webView.url?.let { Uri.parse(it) }
            val origin = request.origin
            // For example, a request whose origin is http on the same host as an https page is
            // denied because the schemes differ, and a page with no URL or host is always denied.
            if (pageUri?.host == null || origin == null ||
                origin.host != pageUri.host || origin.scheme != pageUri.scheme
            ) {
                request.deny()
                return
            }
            // Copies every requested resource unchanged, so all kinds the page asks for are
            // granted at once. An empty request gets neither a grant nor a deny.
            val resourceList: MutableList<String> = ArrayList()
            Collections.addAll(resourceList, *request.getResources())
            val resources: Array<String> = resourceList.toTypedArray()
            if (resources.size > 0) {
                request.grant(resources)
            }
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // At 100 the bar hides; any lower value shows it with that progress, so 40 shows the
            // bar at 40.
            if (newProgress == 100) {
                binding.progressBar.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.progress = newProgress
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            // A second show while one view is up is refused by answering onCustomViewHidden at
            // once, which leaves the first view in place.
            if (customView != null) {
                //  to avoid the multiple Requests
                callback!!.onCustomViewHidden()
                return
            }
            customView = view
            // This needs init to have found mFrameLayout, or the non-null assertion throws.
            frameLayout!!.addView(customView)
            customViewCallback = callback
            binding.webView.visibility = View.GONE
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>?>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // A newer chooser replaces the old one. Its loading task is cancelled and its page
            // callback gets null, because WebView will not open another chooser until the previous
            // callback is answered.
            fileUploadTask?.cancel(true)
            fileCallback?.onReceiveValue(null)
            fileCallback = filePathCallback
            // Starts from the page's own intent, keeping its accepted types, or from an image-only
            // intent, then always switches the action to ACTION_OPEN_DOCUMENT.
            val intent = fileChooserParams?.createIntent()
                ?: Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            intent.action = Intent.ACTION_OPEN_DOCUMENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Multiple selection is allowed only when the page asked for MODE_OPEN_MULTIPLE.
            intent.putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                fileChooserParams != null && fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE
            )
            return try {
                startActivityForResult(intent, REQUEST_FILE)
                true
            } catch (e: ActivityNotFoundException) {
                // Falls back to ACTION_GET_CONTENT. If that also has no handler, the page gets
                // null and a toast is shown. The method returns true on every path because the
                // callback is either pending or already answered.
                intent.action = Intent.ACTION_GET_CONTENT
                try {
                    startActivityForResult(intent, REQUEST_FILE)
                } catch (_: ActivityNotFoundException) {
                    deliverFileResult(fileCallback, null)
                    ToastUtils.show2(getString(R.string.label_web_file_picker_unavailable), 1)
                }
                true
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored, as is a result for a callback that was already
        // answered.
        if (requestCode != REQUEST_FILE) return
        val callback = fileCallback ?: return
        // Cancelled or empty results answer the page with null so it can pick again.
        if (resultCode != RESULT_OK || data == null) {
            deliverFileResult(callback, null)
            return
        }

        val uris = ArrayList<Uri>()
        // Multi-select results arrive in clipData, and all its item URIs are kept; the single data
        // URI is used only when clipData is null. Two picked images therefore give two URIs from
        // clipData.
        data.clipData?.let { clipData ->
            for (index in 0 until clipData.itemCount) {
                clipData.getItemAt(index).uri?.let(uris::add)
            }
        } ?: data.data?.let(uris::add)

        if (uris.isEmpty()) {
            deliverFileResult(callback, null)
            return
        }
        // The URIs and the callback go to FileUriLoader on the worker thread. The task is kept so
        // that a later chooser or onDestroy can cancel it.
        fileUploadTask = executor.submit(
            FileUriLoader(
                this,
                uris,
                applicationContext,
                callback
            )
        )
    }

    /**
     * Answers a chooser callback only while it is still the pending one, so results for a replaced
     * or cancelled request are dropped. The field is cleared before the call so the same callback
     * is never answered twice.
     */
    fun deliverFileResult(
        callback: ValueCallback<Array<Uri>?>?,
        uris: Array<Uri>?
    ) {
        if (callback == null || callback !== fileCallback) return
        fileCallback = null
        callback.onReceiveValue(uris)
    }

    override fun onDestroy() {
        // Stops any loading first, then answers a pending chooser with null.
        fileUploadTask?.cancel(true)
        executor.shutdownNow()
        fileCallback?.onReceiveValue(null)
        fileCallback = null
        super.onDestroy()

        // For game pages, the bridge is marked closed and its queued feedback runnable is removed
        // from its handler. A final "00" command then goes to all BLE devices, and the JavaScript
        // interface is detached, with any exception from that ignored.
        val bridge = yhGameBridge
        if (bridge != null) {
            bridge.closed = true
            val runnable = bridge.feedbackTask
            if (runnable != null) {
                bridge.mainHandler.removeCallbacks(runnable)
                bridge.feedbackTask = null
            }
            BleUtils.sendToAllDevices("00")
            yhGameBridge = null
            try {
                binding.webView.removeJavascriptInterface("YHGameNative")
            } catch (_: Exception) {
            }
        }

        if (visualizerHelper != null) {
            visualizerHelper!!.release()
            visualizerHelper = null
        }

        localReceiver?.let { unregisterReceiver(it) }

        // The WebView is destroyed last, after its interface has been removed.
        binding.webView.destroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    /**
     * A getService reply replaces the stored merchant only when merchant_user_id parses to a
     * positive number. For example, "15" replaces it, while "0" keeps the one loaded from
     * preferences in init.
     */
    override fun requestSuccess(obj: Any?) {
        if (obj is DeviceResult) {
            val deviceResult: DeviceResult = obj
            val merchantsRes = deviceResult.merchantsBean
            if (deviceResult.functionName == "getService" && merchantsRes != null) {
                if (!TextUtils.isEmpty(merchantsRes.merchant_user_id) && Integer.parseInt(
                        merchantsRes.merchant_user_id
                    ) > 0
                ) {
                    this.merchantsBean = merchantsRes
                }
            }
        }
    }

    /**
     * Failures leave merchantsBean as it was.
     */
    override fun requestFail(code: Int, msg: String) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait leaves fullscreen and landscape enters it; any other orientation value leaves
        // the flags unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE8 = 0
        const val INIT_FLAG = 0
    }

    /**
     * Turns "MUSIC_VALUE" broadcasts into BLE commands and ignores every other action.
     */
    class LocalReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (Objects.equals(intent?.action, "MUSIC_VALUE")) {
                // A missing "value" extra becomes -1 before VisualizerHelper.toLevel converts it,
                // and only levels above zero send anything.
                val vaValue = intent!!.getIntExtra("value", -1)
                val value = VisualizerHelper.toLevel(vaValue)
                if (value > 0) {
                    YhLog.logInfo("sendControlCommand:${value}")
                    // Special devices always get "20", while others get the level plus 10, so
                    // level 3 sends "13".
                    if (Utils.isSpecialDevice()) {
                        BleUtils.sendCommand(null, 5, 20.toString())
                    } else {
                        BleUtils.sendCommand(null, 5, (value + 10).toString())
                    }
                }
            }
        }
    }

}
