/*
 * Hosts a WebView page opened through start(), which passes the URL, title, title-bar flag and PDF
 * flag as extras; initViews reads them before initWebView configures and loads the page. In PDF
 * mode the bundled asset viewer is loaded instead, with the given URL appended as its query
 * string. SslWebViewClient records each page start in mLoadedUrl and, below Android N, can fetch
 * an intercepted request through a pinned OkHttp client. MyJavascriptInterface is exposed to page
 * script as "yqf" and hands out session details only while the current page shares scheme, host
 * and port with the start URL. Back presses walk the WebView history first and finish the activity
 * once none is left.
 */
package com.rallenix.collectionpay.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.rallenix.collectionpay.R
import com.rallenix.collectionpay.ui.activity.account.LoginActivity
import com.privatia.framework.base.BaseActivity
import com.privatia.framework.widget.NativeTitleBar

import app.common.ChannelUtils
import app.common.Logger
import app.common.ToastUtil
import app.common.UserSession
import framework.dialog.DialogHelper

import com.google.gson.JsonObject

import java.io.InputStream
import java.net.Proxy
import java.util.Locale

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request

class WebViewActivity : BaseActivity() {
    /**
     * Raw "url" extra; in PDF mode it becomes the viewer's query string rather than the page that
     * loads.
     */
    var mUrl: String? = null
    var mTitle: String? = null
    var mShowTitle: Boolean = false
    /**
     * Origin reference for isTrustedPage, set once in initWebView from the same expression used
     * for the first load.
     */
    private var mStartUrl: String? = null
    /**
     * Written on the UI thread by onPageStarted but read by JavaScript bridge calls, which WebView
     * runs on a background thread, so the field is volatile.
     */
    @Volatile
    private var mLoadedUrl: String? = null

    private fun isTrustedPage(): Boolean {
        val start = Uri.parse(mStartUrl ?: return false)
        val current = Uri.parse(mLoadedUrl ?: return false)
        return current.scheme == start.scheme && current.host == start.host && current.port == start.port
    }

    /**
     * WebViewClient : 子类 SslWebViewClient 重写父类 WebViewClient 辅助WebView处理各种通知和请求事件, 比如 onPageFinished, onPageStarted 等等
     */

    inner class SslWebViewClient : WebViewClient() {
        /**
         * One-shot switch shared by both shouldInterceptRequest overloads: true lets the next
         * request go through fetchResource, after which it flips to false until resetInterception.
         */
        private var interceptEnabled = true

        /**
         * Lazy, so the client and its pinner are built only when the first intercepted fetch
         * happens.
         */
        private val httpClient: OkHttpClient by lazy {
            buildClient()
        }

        /**
         * Runs the request synchronously on WebView's request thread and streams the body back
         * with MIME type and charset taken from Content-Type. Any failure, including a null URL,
         * is caught and turned into a response with no type, encoding or data.
         */
        private fun fetchResource(url: String?): WebResourceResponse {
            return try {
                if (url == null) throw RuntimeException("Url must not be null!")
                val request = Request.Builder().url(url).build()
                val okResponse = getClient().newCall(request).execute()
                val contentTypeHeader = okResponse.header("Content-Type")
                val body = okResponse.body()
                val stream: InputStream? = body?.byteStream()
                WebResourceResponse(
                    parseMimeType(contentTypeHeader),
                    parseCharset(contentTypeHeader),
                    stream
                )
            } catch (e: Exception) {
                e.printStackTrace()
                WebResourceResponse(null, null, null)
            }
        }

        /**
         * Example: "text/html; charset=utf-8" splits into "text/html" and " charset=utf-8", then
         * into " charset" and "utf-8", giving "UTF-8". Without a semicolon, or when the second
         * part does not begin with "charset", it falls back to UTF-8.
         */
        private fun parseCharset(contentType: String?): String {
            if (contentType == null) {
                return DEFAULT_CHARSET
            }
            if (contentType.contains(SEMICOLON)) {
                val nameValue: List<String> = contentType.split(SEMICOLON.toRegex())
                val values: List<String> = nameValue[1].split(EQUALS.toRegex())
                if (values[0].trim().startsWith(CHARSET_KEY)) {
                    return values[1].trim().uppercase(Locale.getDefault())
                }
            }
            return DEFAULT_CHARSET
        }

        /**
         * Keeps only the part before the first semicolon, so "text/html; charset=utf-8" becomes
         * "text/html"; a missing header gives an empty string.
         */
        private fun parseMimeType(contentType: String?): String {
            if (contentType == null) {
                return ""
            }
            return if (contentType.contains(SEMICOLON)) {
                contentType.split(SEMICOLON.toRegex())[0].trim()
            } else contentType
        }

        /**
         * Pinning and the direct, proxy-free connection apply only below Android N; on newer
         * versions the client uses OkHttp defaults.
         */
        private fun buildClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                builder.apply {
                    certificatePinner(
                        CertificatePinner.Builder()
                            .add("payment-gateway.example", "sha256/vPjNqvoQM9P5euex2cOxX4mZokDnoELI4/2mE8DY0iU=")
                            .add("*.payment-gateway.example", "sha256/vPjNqvoQM9P5euex2cOxX4mZokDnoELI4/2mE8DY0iU=")
                            .build()
                    )
                    proxy(Proxy.NO_PROXY)
                }
            }
            return builder.build()
        }

        private fun isLegacyAndroid(): Boolean {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N

        }

        /**
         * Re-arms interception so the next request is again fetched through OkHttp on legacy
         * devices.
         */
        fun resetInterception() {
            interceptEnabled = true
        }

        /**
         * Pairs with onPageStarted: the bar shows for each load and hides when it finishes.
         */
        override fun onPageFinished(view: WebView, url: String) {
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }


        /**
         * Updates the URL that isTrustedPage checks, so bridge calls are judged against the page
         * now loading.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            mLoadedUrl = url
            findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        }

        private fun getClient(): OkHttpClient {
            return httpClient
        }
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            DialogHelper.Builder(this@WebViewActivity)
                .withContentText("SSL认证失败，是否继续访问？")
                .withLeftBtnText("取消")
                .withRightBtnText("确认")
                .withLeftClickListener(object : DialogHelper.ButtonListener {
                    override fun onClick(v: View) {
                        handler?.cancel()
                    }
                })
                .withRightClickListener(object : DialogHelper.ButtonListener {
                    override fun onClick(v: View) {
                        handler?.cancel()
                    }
                }).show()
        }

        /**
         * Only on devices below Android N and only while the switch is on; the switch is turned
         * off before fetching, so later requests fall through to WebView's default handling.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            if (isLegacyAndroid() && interceptEnabled) {
                interceptEnabled = !interceptEnabled
                return fetchResource(request?.url?.toString())
            }
            return super.shouldInterceptRequest(view, request)
        }

        /**
         * Blocks navigation only for this exact URL string and shows a toast; every other URL gets
         * the default behavior.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url == "http://www.google.com/") {
                ToastUtil.show("国内不能访问google,拦截该url")
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
        /**
         * Older string-based overload; it shares the same switch, so whichever overload WebView
         * calls first consumes the single intercept.
         */
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            if (isLegacyAndroid() && interceptEnabled) {
                interceptEnabled = !interceptEnabled
                return fetchResource(url)
            }
            return super.shouldInterceptRequest(view, url)
        }
    }

    /**
     * 辅助WebView处理Javascript的对话框,网站图标,网站标题等等
     */
    private val webChromeClient = object : WebChromeClient() {
        // Confirms the alert at once and returns true, so no dialog appears and page script
        // continues as if the user tapped OK.
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            result.confirm()
            return true
        }

        // newProgress runs 0–100 and is copied straight into the bar.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            val mprogressBar: ProgressBar = findViewById(R.id.progressbar)
            //newProgress 取值0-100
            mprogressBar.progress=newProgress
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)

        }
    }

    /**
     * Steps back through page history while any exists; on the first page it finishes the
     * activity.
     */
    private fun goBack() {
        val webView: WebView = findViewById(R.id.webview)
        if (webView.canGoBack()) webView.goBack() else {
            finish()
        }
    }

    /**
     * Sets the title and back handler only when a title extra is present; otherwise the bar stays
     * visible with its default content.
     */
    private fun initTitle() {
        val title = mTitle
        if (title != null) {
            findViewById<NativeTitleBar>(R.id.webview_title).setTitle(title)

            findViewById<NativeTitleBar>(R.id.webview_title).setOnBackListener(object :
                NativeTitleBar.OnBackClickListener {
                override fun onClick(v: View) {
                    goBack()
                }
            })
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
         this.setStatusBarColor(ContextCompat.getColor(this, R.color.framework_title_color))
        val isPdfFile = intent.getBooleanExtra(EXTRA_LOAD_PDF, false)
        // Built the same way as the URL loaded below, so the first page passes isTrustedPage; in
        // PDF mode the origin is the local asset file.
        mStartUrl = if (!isPdfFile) mUrl ?: "" else "file:///android_asset/pdf/index.html?" + mUrl
        // Seeds the current URL so bridge calls made before the first onPageStarted already have
        // something to compare.
        mLoadedUrl = mStartUrl
        val webView: WebView = findViewById(R.id.webview)
        //辅助WebView处理Javascript的对话框,网站图标,网站标题
        webView.webChromeClient = webChromeClient
        //SslWebViewClient辅助WebView处理各种通知和请求事件, 比如 onPageFinished, onPageStarted 等等
        val sslWebViewClient = SslWebViewClient()
        webView.webViewClient = sslWebViewClient
        webView.settings.apply {
            //webView开启JavaScript父持
            setJavaScriptEnabled(true)

            //设置网页加载的开启开启内存缓存功能
            setDomStorageEnabled(true)

            //使用缓存的情况
            cacheMode = WebSettings.LOAD_NO_CACHE

            //集双列和单列显示的效果
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Blocks HTTP subresources on HTTPS pages; the check guards a setting that exists
                // only from Lollipop.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            //是否隐藏缩放控件
            setDisplayZoomControls(false)
            //是否支持手势缩放
            setSupportZoom(true)
            //是否显示缩放按钮，默认false
            setBuiltInZoomControls(true)//在setSupportZoom()设置为true，此项才会有效

            //设置屏的适配
            useWideViewPort = true
            //设置屏的适配 SINGLE_COLUMN
            loadWithOverviewMode = true
        }
        // 绑定js
        webView.addJavascriptInterface(MyJavascriptInterface(), "yqf")

        if(!isPdfFile){
            webView.loadUrl(mUrl ?: "")
        } else {
            webView.loadUrl("file:///android_asset/pdf/index.html?" + mUrl)
        }

        // Called after loadUrl, so the switch is on again for the requests that this load
        // triggers.
        sslWebViewClient.resetInterception()
    }
    inner class MyJavascriptInterface {

        @JavascriptInterface
        fun getUserInfo(): String? {
            // Returns null to script on any page whose origin differs from the start URL, so
            // navigating away cuts off access to the token.
            if (!isTrustedPage()) return null
            // Returned as a JSON string because the bridge passes strings to script; the token
            // carries a "Bearer " prefix.
            val params= JsonObject()
            params.addProperty("Token", "Bearer ${UserSession.token}")
            params.addProperty("User-Client-Type", "android ")
            params.addProperty("User-App-Product", "YQF ")
            params.addProperty("User-App-Version", ChannelUtils.getAppVersion())
            params.addProperty("User-Client-System", "lyf")
            Logger.error("getUserInfo   ---   params built")
            return params.toString();
        }

        @JavascriptInterface
        fun goBack() {
            // Finishes the activity directly, skipping the WebView history walk done by the
            // activity's own goBack.
            finish()
        }
        @JavascriptInterface
        fun logOut() {
            // Clears the session token, then opens login in a new task that clears the existing
            // task, which removes this activity too.
            UserSession.clearToken()
            val intent = Intent(this@WebViewActivity, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_qyf_webview_dianyin
    }

    override fun onBackPressed() {
        super.onBackPressed()

        goBack()
    }

    /**
     * Removes the bridge and clears history, cache and form data before destroy(), since the
     * WebView cannot be used after that call.
     */
    override fun onDestroy() {
        super.onDestroy()
        val webView: WebView = findViewById(R.id.webview)
        webView.removeJavascriptInterface("yqf")
        webView.removeAllViews()
        webView.webChromeClient = null
        webView.clearHistory()
        webView.clearCache(true)
        webView.clearFormData()
        webView.destroy()
    }

    /**
     * The back key moves through WebView history and consumes the event while history exists;
     * otherwise the default handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val webView: WebView = findViewById(R.id.webview)
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { //表示按返回键时的操作
            webView.goBack() //后退
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reads the extras that start() puts, then either sets up or hides the title bar before the
     * WebView is configured and loaded.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        mUrl = intent.getStringExtra("url")
        mTitle = intent.getStringExtra("webview_title")
        mShowTitle = intent.getBooleanExtra("show_title",false)

        if (mShowTitle) {
            initTitle()
        } else {
            findViewById<NativeTitleBar>(R.id.webview_title).visibility = View.GONE
        }
        initWebView()
    }


    override fun initData() {
    }


    companion object {
        const val DEFAULT_CHARSET = "UTF-8"
        const val SEMICOLON = ";"
        const val EQUALS = "="
        const val CHARSET_KEY = "charset"
        const val EXTRA_LOAD_PDF = "PARAM_LOAD_PDF"
        /**
         * Defaults show the title bar and load a normal page; set isPdfFile to open url through
         * the bundled PDF viewer.
         */
        fun start(
            context: Context,
            url: String,
            title: String,
            showTitle: Boolean = true,
            isPdfFile: Boolean = false
        ) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("show_title", showTitle)
            intent.putExtra("webview_title", title)
            intent.putExtra(EXTRA_LOAD_PDF, isPdfFile)
            context.startActivity(intent)
        }
    }
}
