package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** A framework node info, set through androidx's AccessibilityNodeInfoCompat. */
public final class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo a;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.a = info;
    }

    public void i(androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat itemInfo) {
        androidx.core.view.accessibility.AccessibilityNodeInfoCompat.wrap(a).setCollectionItemInfo(itemInfo);
    }
}
