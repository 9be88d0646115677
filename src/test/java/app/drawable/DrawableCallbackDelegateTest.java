package app.drawable;

import static org.junit.Assert.*;

import android.graphics.drawable.*;
import graphics.DelegatedDrawable;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableCallbackDelegateTest {
    @Test
    public void callbacksGoThroughWrapper() {
        var child = new ColorDrawable();
        var wrapper = new DelegatedDrawable(child);
        var calls = new ArrayList<>();
        wrapper.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable d) { calls.add(d); }
            public void scheduleDrawable(Drawable d, Runnable r, long when) { calls.add(when); }
            public void unscheduleDrawable(Drawable d, Runnable r) {}
        });
        // The wrapper puts a DrawableCallbackDelegate on the child. The child's invalidate and
        // schedule calls then reach the outer callback with the wrapper as the drawable and the
        // time unchanged.
        child.invalidateSelf();
        child.scheduleSelf(() -> {}, 42L);
        assertTrue(child.getCallback() instanceof DrawableCallbackDelegate);
        assertEquals(List.of(wrapper, 42L), calls);
    }
}
