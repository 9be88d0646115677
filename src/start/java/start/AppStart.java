package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sytavex.app.ActView;
import com.sytavex.app.MainActivity;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import storage.Prefs;

/** The README's start: the app on Robolectric with the stand-in server; prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static AppServer server;

    /**
     * Starts the server lazily, once per JVM, and publishes its base under sytavex.server. Every
     * launch and test then shares the same server and property.
     */
    public static AppServer server() throws IOException {
        if (server == null) {
            server = new AppServer(0);
            System.setProperty("sytavex.server", server.base);
        }
        return server;
    }

    /**
     * grant has three values: null stops at a permission request, true grants it and false denies
     * it.
     */
    public static MainActivity launch(String link, Boolean grant, boolean offline) throws Exception {
        server();
        // Dropping the active network before the activity is built makes it start offline, and
        // settle then skips its wait loop.
        if (offline) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        Intent intent = link == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle(activity, grant);
        return activity;
    }

    public static void settle(MainActivity activity, Boolean grant) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        long end = System.currentTimeMillis() + 30_000;
        // The loop runs for at most 30 seconds, and not at all while offline.
        while (System.currentTimeMillis() < end && ActView.isNetworkAvailable(activity)) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                if (grant == null) {
                    break;
                }
                // The request sits in both started queues. Both are drained, or the next pass
                // would see it again.
                shadow.getNextStartedActivity();
                shadow.getNextStartedActivityForResult();
                String[] names = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                if (grant) {
                    shadowOf(activity.getApplication()).grantPermissions(names);
                }
                // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
                activity.onRequestPermissionsResult(next.requestCode, names, new int[] {grant ? 0 : -1});
                continue;
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Any of these means the start has reached a screen worth reporting.
            if (shadow.peekNextStartedActivity() != null || (dialog != null && dialog.isShowing())
                    || activity.splashLayout.getVisibility() == View.VISIBLE) {
                break;
            }
            Thread.sleep(50);
        }
        // About one more second of idling, 20 steps of 50 ms, lets late posts run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void print(MainActivity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("splash: " + (activity.splashLayout.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        Intent started = shadowOf(activity).peekNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " " + started.getData()));
            if (started.getComponent() != null) {
                ActView web = Robolectric.buildActivity(ActView.class, started).setup().get();
                System.out.println("web screen loads: " + shadowOf(web.contentView).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void start() throws Exception {
        for (String name : System.getProperties().stringPropertyNames()) {
            // Each server.* property fills a server setting with the prefix removed, so
            // -Dserver.version=1.0.10 sets version.
            if (name.startsWith("server.")) {
                server().settings.put(name.substring(7), System.getProperty(name));
            }
        }
        if (Boolean.getBoolean("later")) {
            // Mimics a later start. Prefs.put takes the value first and the key second.
            Prefs.put(2, "valOnPush");
        }
        String link = System.getProperty("link");
        // A link starting with / is resolved against the server base.
        if (link != null && link.startsWith("/")) {
            link = server().base + link;
        }
        String permission = System.getProperty("permission");
        // A permission value other than grant counts as a denial, and leaving it unset stops at
        // the request.
        print(launch(link, permission == null ? null : permission.equals("grant"), Boolean.getBoolean("offline")));
    }
}
