package com.sytavex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;
import start.AppStart;
import storage.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        // One server serves all tests, and defaults() resets its settings before each one.
        server = AppStart.server();
        server.defaults();
    }

    static String started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission requests are skipped so the first real start is returned.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // Returns the short class name for a component, else the action and data.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void startSendsGatheredDataAndRedirects() throws Exception {
        int before = server.received.size();
        // Denying permissions still lets the start complete.
        MainActivity activity = AppStart.launch(null, false, false);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("default"));
        assertEquals(false, Prefs.store.get("hasAskedForPushPermission"));
        // The first post after launch carries the gathered data, with missing values sent as
        // placeholder texts.
        JSONObject sent = new JSONObject(server.received.get(before));
        assertEquals(Prefs.store.get("appsflyer_id"), sent.getString("appsflyer_id"));
        assertEquals("IMEI not available", sent.getString("imei"));
        assertEquals("Data not received", sent.getJSONObject("pendingSettings").getString("error"));
        assertEquals("Data Was Not Received", sent.getString("af_status"));
        assertEquals(".ActView", started(activity));
        assertEquals(server.base + "/home", Prefs.store.getString("CurrentPage"));
        assertTrue(activity.isFinishing());
        // Exactly one post is made per start.
        assertEquals(before + 1, server.received.size());
    }

    @Test
    public void serverActionsDecideThePage() throws Exception {
        // Offline with no grant, settle returns at once, so handleAction can be driven directly.
        MainActivity activity = AppStart.launch(null, null, true);
        activity.setRedirectTemplate("https://promo.example/offer?id=7#top");
        activity.handleAction(new JSONObject("{action:redirect,payload:'https://casino.example/x'}"));
        // The payload's scheme and host are kept, while the template supplies the path, query and
        // fragment.
        assertEquals("https://casino.example/offer?id=7#top", Prefs.store.getString("CurrentPage"));
        activity.setRedirectTemplate("");
        Prefs.put("https://casino.example/last", "LastPage");
        Prefs.put("https://www.brand.com/mail", "link");
        activity.handleAction(new JSONObject("{action:redirect,payload:'https://casino.example/x',preservSettings:true}"));
        // With an empty template and preservSettings, the last page wins and the stored link is
        // removed.
        assertEquals("https://casino.example/last", Prefs.store.getString("CurrentPage"));
        assertFalse(Prefs.store.contains("link"));
        Prefs.put("https://www.brand.com/mail", "link");
        activity.handleAction(new JSONObject("{action:redirect,payload:'https://casino.example/x',preservSettings:true,resetSettings:true}"));
        // Adding resetSettings restores the stored link with its host replaced and its path kept.
        assertEquals("https://www.samplecasino1.com/mail", Prefs.store.getString("CurrentPage"));
        activity.splashLayout.setVisibility(View.INVISIBLE);
        // An action of none brings the splash back.
        activity.handleAction(new JSONObject("{action:none}"));
        assertEquals(View.VISIBLE, activity.splashLayout.getVisibility());
    }

    @Test
    public void unusableAnswerShowsSplash() throws Exception {
        // A reply that is not JSON leaves the splash up and starts nothing.
        server.settings.put("raw", "<html>busy</html>");
        MainActivity activity = AppStart.launch(null, true, false);
        assertEquals(View.VISIBLE, activity.splashLayout.getVisibility());
        assertNull(started(activity));
    }

    @Test
    public void newerVersionOffersApk() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.sytavex.app").versionName = "1.0.9";
        // Versions compare part by part as numbers, so 1.0.10 is newer than 1.0.9 even though it
        // sorts lower as text.
        server.settings.put("version", "1.0.10");
        MainActivity activity = AppStart.launch(null, null, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download link carries a timestamp query.
        assertTrue(started(activity).startsWith(Intent.ACTION_VIEW + " " + server.base + "/app.apk?timestamp="));
    }

    @Test
    public void failedVersionCheckGoesOn() throws Exception {
        // Without a version the check fails, yet the start still goes on to the push prompt.
        server.settings.remove("version");
        MainActivity activity = AppStart.launch(null, null, false);
        assertEquals("Could not check for updates", ShadowToast.getTextOfLatestToast());
        assertEquals(true, Prefs.store.get("hasAskedForPushPermission"));
    }

    @Test
    public void pushOffDialogOnLaterStart() throws Exception {
        // A stored 2 under valOnPush marks a later start with notifications off.
        Prefs.put(2, "valOnPush");
        MainActivity activity = AppStart.launch(null, null, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Notifications are off", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.sytavex.app", started(activity));
        // Coming back from settings leaves no PushSettings entry.
        activity.onResume();
        assertFalse(Prefs.store.contains("PushSettings"));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining lets the start continue to the version check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppStart.settle(activity, null);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneStatePermissionBelowQ() throws Exception {
        // At level 30 no IMEI is requested, so the start goes straight through.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            MainActivity activity = AppStart.launch(null, null, false);
            assertEquals(".ActView", started(activity));
            shadowOf(activity.getSystemService(TelephonyManager.class)).setImei("356938035643809");
            // Below Q, checkImei asks for READ_PHONE_STATE, and request code 1 stores the granted
            // IMEI in Prefs.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            activity.checkImei();
            shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
            activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_PHONE_STATE"}, new int[] {0});
            assertEquals("356938035643809", Prefs.store.get("imei"));
        } finally {
            // SDK_INT is a static field, so it is put back for the tests that follow.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void offlineSplashIconAndBack() throws Exception {
        MainActivity activity = AppStart.launch(null, null, true);
        assertEquals(View.VISIBLE, activity.splashLayout.getVisibility());
        activity.findViewById(R.id.settings_icon).performClick();
        // The settings icon opens wireless settings with no data.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS + " null", started(activity));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emailLinkOpensItsLanding() throws Exception {
        // An email link fetched through the server lands on the page it redirects to.
        MainActivity activity = AppStart.launch(server.base + "/e.customeriomail.com/c/1", true, false);
        assertEquals(".ActView", started(activity));
        assertEquals(server.base + "/www.samplecasino1.com/welcome", Prefs.store.getString("CurrentPage"));
    }

    @Test
    public void unreachableEmailLinkStillStarts() throws Exception {
        // An unreachable email link falls back to the default /home page.
        MainActivity activity = AppStart.launch("http://127.0.0.1:9/e.customeriomail.com/c/1", true, false);
        assertEquals(".ActView", started(activity));
        assertEquals(server.base + "/home", Prefs.store.getString("CurrentPage"));
    }
}
