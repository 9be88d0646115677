package com.sytavex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import app.webview.WebAppInterface;
import messaging.CustomerIoClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCookieManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import storage.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ActViewTest {
    ActView activity;
    ShadowWebView web;

    @Before
    public void setUp() {
        // Prefs.put takes the value first and the key second. The page must be stored before the
        // activity is built, since it loads on create.
        Prefs.put("https://casino.example/home", "CurrentPage");
        activity = Robolectric.buildActivity(ActView.class).setup().get();
        web = shadowOf(activity.contentView);
    }

    @Test
    public void loadsStoredPage() {
        assertEquals("https://casino.example/home", web.getLastLoadedUrl());
    }

    @Test
    public void linksGoOutOrLoadHere() {
        WebViewClient client = web.getWebViewClient();
        // These schemes and hosts are handed out through ACTION_VIEW instead of loading in the
        // page.
        for (String url : new String[] {"tel:+100", "https://www.skrill.com/pay"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.contentView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + url, intent.getAction() + " " + intent.getData());
        }
        // A link on the site itself loads in the web view.
        assertTrue(client.shouldOverrideUrlLoading(activity.contentView, "https://casino.example/next"));
        assertEquals("https://casino.example/next", web.getLastLoadedUrl());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the link is not loaded, and the offline view replaces the content.
        client.shouldOverrideUrlLoading(activity.contentView, "https://casino.example/more");
        assertEquals(View.VISIBLE, activity.offlineView.getVisibility());
        assertEquals(View.INVISIBLE, activity.contentView.getVisibility());
    }

    @Test
    public void finishedPageIsStoredWithLongCookies() {
        String url = "https://casino.example/home";
        String[] set = {""};
        // The static cookie manager is swapped for one that records every setCookie call.
        ReflectionHelpers.setStaticField(ShadowCookieManager.class, "cookieManager", new RoboCookieManager() {
            @Override
            public void setCookie(String cookieUrl, String value) {
                set[0] += value + "|";
                super.setCookie(cookieUrl, value);
            }
        });
        CookieManager.getInstance().setCookie(url, "a=1");
        CookieManager.getInstance().setCookie(url, "b=2");
        web.getWebViewClient().onPageFinished(activity.contentView, url);
        assertEquals(url, Prefs.store.getString("LastPage"));
        // Once a page finishes, each cookie is set again with path / and max-age 31536000, which
        // is 365 × 86400 seconds.
        assertEquals("a=1|b=2|a=1; max-age=31536000; path=/|b=2; max-age=31536000; path=/|", set[0]);
        assertEquals(View.INVISIBLE, activity.progressView.getVisibility());
    }

    @Test
    public void pickedFileReachesPage() {
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> picked[0] = uris;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        };
        WebChromeClient chrome = web.getWebChromeClient();
        // Accepting the chooser keeps the callback until the picked result comes back.
        assertTrue(chrome.onShowFileChooser(activity.contentView, callback, params));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertArrayEquals(new Uri[] {Uri.parse("content://files/1")}, picked[0]);
        // With activity checks on, the chooser intent resolves to nothing. The call then fails and
        // leaves no pending callback.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(chrome.onShowFileChooser(activity.contentView, callback, params));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void pageBridgeIdentifiesUser() {
        WebAppInterface bridge = (WebAppInterface) web.getJavascriptInterface("Android");
        CustomerIoClient client = CustomerIoClient.instance;
        for (String bad : new String[] {"undefined", "{oops", "{\"name\":\"x\"}"}) {
            // Malformed or uid-less data is ignored without identifying anyone.
            bridge.sendData(bad);
        }
        assertNull(client.identifier);
        Prefs.put("push-token", "FireMSG");
        bridge.sendData("{\"uid\":\"x123\"}");
        // The uid x123 yields the identifier examplebrand:123.
        assertEquals("examplebrand:123", client.identifier);
        // The token attribute is read from the FireMSG key.
        assertEquals("push-token", client.attributes.get("token"));
    }
}
