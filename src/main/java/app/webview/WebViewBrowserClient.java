package app.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytavex.app.ActView;

import storage.Prefs;

/**
 * Page handling for the WebView: saves the last page and cookies, sends certain links to outside
 * apps, and shows the offline view when there is no network.
 */
public final class WebViewBrowserClient extends WebViewClient {
    public final ActView activity;

    public WebViewBrowserClient(ActView act) {
        this.activity = act;
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.activity.progressView.setVisibility(View.INVISIBLE);
        // Flushing writes the current cookies to storage before the page is recorded as the last
        // one.
        CookieManager.getInstance().flush();
        Prefs.put(str, "LastPage");
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(str);
        if (cookie != null) {
            String[] split = cookie.split(";");
            for (String str2 : split) {
                String cookiePart = str2.trim();
                if (cookiePart.contains("max-age=")) {
                    // Every cookie part is given a max-age of 31536000 seconds (365 days) and
                    // path=/, either by replacing its max-age or by appending one.
                    cookiePart = cookiePart.replaceFirst("max-age=[^;]*", "max-age=31536000");
                } else {
                    cookiePart = cookiePart + "; max-age=31536000";
                }
                cookieManager.setCookie(str, cookiePart + "; path=/");
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Intent intent;
        ActView act = this.activity;

        if (ActView.isNetworkAvailable(act)) {
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

            // Links with these prefixes open in an outside app instead of in the WebView.
            if (str.contains("https://t.me/")
                    || str.startsWith("https://diia.app")
                    || str.startsWith("whatsapp://")
                    || str.startsWith("viber://")
                    || str.startsWith("tel:")
                    || str.startsWith("tg:")
                    || str.startsWith("mailto:")
                    || str.startsWith("https://www.facebook.com")
                    || str.startsWith("fb://") || str.startsWith("https://www.instagram.com")
                    || str.startsWith("instagram://")
                    || str.startsWith("https://www.youtube.com")
                    || str.startsWith("youtube://")) {
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    act.startActivity(intent2);
                    return true;
                } catch (Exception unused) {
                    // When no app handles the link, it is only logged; the method still returns
                    // true, so nothing loads.
                    Log.e("ERROR", "Error Go Out");
                }
            } else if (str.contains("skrill.com")) {
                // Opens the installed app with this package if there is one, otherwise views the
                // URL in any handler.
                Intent launchIntentForPackage = act.getPackageManager().getLaunchIntentForPackage("com.moneybookers.skrillpayments");
                if (launchIntentForPackage == null) {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                } else {
                    intent = launchIntentForPackage;
                }
                act.startActivity(intent);
                return true;
            } else {
                // Loads the URL directly; true is still returned because the WebView has already
                // been told what to load.
                webView.loadUrl(str);
            }
        } else {
            // With no network, nothing loads: the offline view replaces the content and the screen
            // is locked to portrait.
            act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            View offlineView = act.offlineView;
            View contentView = act.contentView;
            offlineView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        }
        // The result is always true, so the WebView never handles navigation on its own.
        return true;

    }
}
