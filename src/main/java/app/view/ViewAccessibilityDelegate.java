package app.view;

import accessibility.AccessibilityNodeInfoCompat;
import accessibility.CollectionItemInfoCompat;
import compat.AccessibilityDelegateCompat;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

/**
 * Accessibility hooks for three widget types chosen by kind: 1 a toggle group, 2 a
 * CheckableImageButton, any other a NavigationMenuItemView. owner must be of the matching type.
 */
public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final int kind;
    public final Object owner;

    public ViewAccessibilityDelegate(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        View.AccessibilityDelegate accessibilityDelegate = this.a;
        AccessibilityNodeInfo accessibilityNodeInfo = accessibilityNodeInfoCompat.a;
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 1:
                // Each case lets the platform fill in the node first and then adds its own state
                // on top.
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj;
                // Stays -1 if the view is not a MaterialButton or is not found among the children.
                int i3 = -1;
                if (view instanceof MaterialButton) {
                    int i4 = 0;
                    // The index counts only visible MaterialButtons before this view. For children
                    // [button, GONE button, this view], it is 1.
                    for (int i5 = 0; i5 < materialButtonToggleGroup.getChildCount(); i5++) {
                        if (materialButtonToggleGroup.getChildAt(i5) == view) {
                            i3 = i4;
                            break;
                        }
                        if ((materialButtonToggleGroup.getChildAt(i5) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(i5).getVisibility() != View.GONE) {
                            i4++;
                        }
                    }
                }
                accessibilityNodeInfoCompat.i(CollectionItemInfoCompat.a(0, 1, i3, 1, ((MaterialButton) view).isChecked()));
                return;
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) obj;
                AccessibilityNodeInfo accessibilityNodeInfo2 = accessibilityNodeInfoCompat.a;
                // Checkable and checked mirror the button's current state.
                accessibilityNodeInfo2.setCheckable(checkableImageButton.isCheckable());
                accessibilityNodeInfo2.setChecked(checkableImageButton.isChecked());
                return;
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Checkability comes from the menu item behind the view.
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView) obj).getItemData().isCheckable());
                return;
        }
    }

    @Override
    public final void c(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.kind) {
            case 2:
                super.c(view, accessibilityEvent);
                // For kind 2 the event also carries the button's checked state.
                accessibilityEvent.setChecked(((CheckableImageButton) this.owner).isChecked());
                return;
            default:
                super.c(view, accessibilityEvent);
                return;
        }
    }
}
