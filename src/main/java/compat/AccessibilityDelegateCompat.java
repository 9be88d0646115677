package compat;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import accessibility.AccessibilityNodeInfoCompat;

/** androidx's AccessibilityDelegateCompat with node info and event set up through {@link #a}. */
public class AccessibilityDelegateCompat extends androidx.core.view.AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate a = new View.AccessibilityDelegate();

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info.unwrap()));
    }

    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        a.onInitializeAccessibilityNodeInfo(host, info.a);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        c(host, event);
    }

    public void c(View host, AccessibilityEvent event) {
        a.onInitializeAccessibilityEvent(host, event);
    }
}
