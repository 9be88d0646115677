package utils;

import android.view.View;

/** Touch-drag steps on a dragged view. */
public final class ViewUtils {
    public static void onDragStart(View view) {
        // Keeps a pending long press from also firing once the touch becomes a drag.
        view.cancelLongPress();
    }

    public static void onDragUpdate(View view) {
        // Asks for a redraw on every drag step.
        view.invalidate();
    }
}
