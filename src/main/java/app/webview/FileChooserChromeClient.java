package app.webview;

import android.content.ActivityNotFoundException;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sytavex.app.ActView;

public final class FileChooserChromeClient extends WebChromeClient {
    public final ActView activity;

    public FileChooserChromeClient(ActView act) {
        this.activity = act;
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback callback, WebChromeClient.FileChooserParams fileChooserParams) {
        ActView act = this.activity;
        ValueCallback valueCallback2 = act.filePathCallback;
        if (valueCallback2 != null) {
            valueCallback2.onReceiveValue(null);
        }
        act.filePathCallback = callback;
        try {
            act.fileChooserLauncher.launch(fileChooserParams.createIntent());
            // Returning true tells the WebView this callback will be answered later.
            return true;
        } catch (ActivityNotFoundException e) {
            // Without an app to pick files, the callback is dropped and false lets the WebView
            // treat the chooser as cancelled.
            act.filePathCallback = null;
            return false;
        }
    }
}
