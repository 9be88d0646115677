package app.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sytavex.app.MainActivity;

public final class OpenUrlDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public OpenUrlDialogListener(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.url = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        // Opens the stored URL in any app that handles it; startActivity throws
        // ActivityNotFoundException if there is none.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
    }
}
