package com.sytavex.app

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import app.webview.FileChooserChromeClient
import app.webview.WebAppInterface
import app.webview.WebViewBrowserClient

import storage.Prefs

/**
 * The web screen: shows the page stored as "CurrentPage".
 */
class ActView : ComponentActivity() {
    lateinit var progressView: View
    lateinit var offlineView: View
    lateinit var contentView: WebView

    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    val fileChooserLauncher: ActivityResultLauncher<android.content.Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            filePathCallback?.onReceiveValue(if (result.resultCode == RESULT_OK && uri != null) arrayOf(uri) else null)
            filePathCallback = null
        }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.actview)
        progressView = findViewById(R.id.progressView)
        offlineView = findViewById(R.id.offlineView)
        contentView = findViewById(R.id.webView)
        contentView.settings.javaScriptEnabled = true
        contentView.settings.domStorageEnabled = true
        contentView.webViewClient = WebViewBrowserClient(this)
        contentView.webChromeClient = FileChooserChromeClient(this)
        contentView.addJavascriptInterface(WebAppInterface(), "Android")
        contentView.loadUrl(Prefs.store.getString("CurrentPage") ?: return)
    }

    companion object {
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }
    }
}
