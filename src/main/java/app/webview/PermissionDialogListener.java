package app.webview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sytavex.app.MainActivity;

import storage.Prefs;

/**
 * Dialog button handler; which selects the action: 0 opens the app's settings screen, 1 loads the
 * start page, any other value runs checkImei.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final MainActivity activity;

    public PermissionDialogListener(MainActivity mainActivity, int i) {
        this.which = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        int i2 = this.which;
        MainActivity mainActivity = this.activity;
        switch (i2) {
            case 0:
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mainActivity.getPackageName(), null));
                mainActivity.startActivity(intent);
                // Records in Prefs under "PushSettings" that the settings screen was opened.
                Prefs.put(1, "PushSettings");
                return;
            case 1:
                dialogInterface.dismiss();
                mainActivity.loadStartPage();
                return;
            default:
                dialogInterface.dismiss();
                mainActivity.checkImei();
                return;
        }
    }
}
