package com.google.android.material.datepicker;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The splash screen's settings icon (case 5): opens the network settings.
 */
public final class OpenNetworkSettingsListener implements View.OnClickListener {
    public final int which;
    public final Object owner;

    public OpenNetworkSettingsListener(int which, Object owner) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 5:
                ((Context) owner).startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                return;
            default:
                return;
        }
    }
}
