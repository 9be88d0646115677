package accessibility;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** Makes androidx collection item infos that are not headings. */
public final class CollectionItemInfoCompat {
    public static AccessibilityNodeInfoCompat.CollectionItemInfoCompat a(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean selected) {
        return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
    }
}
