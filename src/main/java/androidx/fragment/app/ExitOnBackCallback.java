package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * The splash screen's back press (case 2): closes the app.
 */
public final class ExitOnBackCallback extends OnBackPressedCallback {
    public final int which;
    public final Object owner;

    public ExitOnBackCallback(Object owner, boolean enabled, int which) {
        super(enabled);
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void handleOnBackPressed() {
        switch (which) {
            case 2:
                ((Activity) owner).finishAffinity();
                return;
            default:
                return;
        }
    }
}
