package app.view;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.os.Parcel;
import android.view.*;
import android.view.accessibility.*;
import androidx.appcompat.view.menu.*;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import com.google.android.material.button.*;
import com.google.android.material.internal.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {
    ContextThemeWrapper ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.sytavex.app.R.style.AppTheme);

    @Test
    public void savedStateParcels() {
        Parcel p = Parcel.obtain(), q = Parcel.obtain();
        // Values are written in the order the saved state reads them: an absent super state, two
        // flags, the position, the offset and a final flag.
        p.writeParcelable(null, 0);
        p.writeByte((byte) 1);
        p.writeByte((byte) 0);
        p.writeInt(3);
        p.writeFloat(0.5f);
        p.writeByte((byte) 1);
        p.setDataPosition(0);
        // Reading back what writeToParcel wrote checks that it uses the same order.
        BottomNavSavedState.CREATOR.createFromParcel(p).writeToParcel(q, 0);
        q.setDataPosition(0);
        var s = BottomNavSavedState.CREATOR.createFromParcel(q);
        assertTrue(s.isShown && !s.isLabelVisible && s.isHidden && s.selectedPosition == 3 && s.offset == 0.5f);
    }

    private static MotionEvent event(int action, float y0, float y1) {
        // Two pointers with ids 0 and 1; only y matters here.
        var c = new PointerCoords[] {new PointerCoords(), new PointerCoords()};
        c[0].y = y0;
        c[1].y = y1;
        return obtain(0, 0, action, 2, new int[] {0, 1}, c, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragTracksPointers() {
        var cl = new CoordinatorLayout(ctx);
        var b = new DragBehavior() {};
        int slop = android.view.ViewConfiguration.get(ctx).getScaledTouchSlop();
        cl.layout(0, 0, 9, 9);
        assertFalse(b.onInterceptTouchEvent(cl, cl, event(ACTION_DOWN, 0, 0)));
        // A move of exactly the touch slop is not a drag, but one pixel more is.
        assertFalse(b.onInterceptTouchEvent(cl, cl, event(ACTION_MOVE, slop, 0)));
        assertTrue(b.onInterceptTouchEvent(cl, cl, event(ACTION_MOVE, slop + 1, 0)) && b.lastTouchY == slop + 1);
        assertTrue(b.onTouchEvent(cl, cl, event(ACTION_MOVE, 3, 0)));
        // Lifting pointer 0 hands tracking to pointer 1, whose y of 40 becomes the last touch.
        assertTrue(b.onTouchEvent(cl, cl, event(ACTION_POINTER_UP, 10, 40)) && b.activePointerId == 1 && b.lastTouchY == 40);
        // Cancel ends the drag and clears the pointer id to -1.
        assertFalse(b.onTouchEvent(cl, cl, event(ACTION_CANCEL, 0, 0)));
        assertTrue(!b.isDragging && b.activePointerId == -1);
    }

    private static AccessibilityNodeInfo info(View v, int kind, Object owner) {
        ViewCompat.setAccessibilityDelegate(v, new ViewAccessibilityDelegate(kind, owner));
        return v.createAccessibilityNodeInfo();
    }

    @Test
    public void accessibilityState() {
        var group = new MaterialButtonToggleGroup(ctx);
        for (int i = 0; i < 3; i++) group.addView(new MaterialButton(ctx));
        group.getChildAt(1).setVisibility(View.GONE);
        var last = (MaterialButton) group.getChildAt(2);
        last.setChecked(true);
        // The middle button is gone, so the checked third button reports column 1.
        var item = info(last, 1, group).getCollectionItemInfo();
        assertTrue(item.getColumnIndex() == 1 && item.isSelected());
        var image = new CheckableImageButton(ctx);
        image.setCheckable(true);
        image.setChecked(true);
        var n = info(image, 2, image);
        var e = AccessibilityEvent.obtain();
        image.onInitializeAccessibilityEvent(e);
        assertTrue(n.isCheckable() && n.isChecked() && e.isChecked());
        var itemView = new NavigationMenuItemView(ctx);
        itemView.initialize((MenuItemImpl) new MenuBuilder(ctx).add("a").setCheckable(true), 0);
        // Kind 0 takes checkability from the navigation item passed as owner.
        assertTrue(info(new View(ctx), 0, itemView).isCheckable());
    }

    @Test
    public void offsetsFromLayout() {
        var v = new View(ctx);
        v.layout(10, 20, 110, 120);
        var h = new ViewOffsetHelper(v);
        h.layoutLeft = 10;
        h.layoutTop = 20;
        h.offsetTop = 5;
        v.offsetLeftAndRight(7);
        // applyOffsets sets top to layoutTop + offsetTop = 25 and left back to layoutLeft + 0 =
        // 10, undoing the 7-pixel shift.
        h.applyOffsets();
        assertTrue(v.getTop() == 25 && v.getLeft() == 10);
    }
}
