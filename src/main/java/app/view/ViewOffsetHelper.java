package app.view;

import android.view.View;

/**
 * Keeps a view displaced from its laid-out position by offsetTop vertically and by zero
 * horizontally.
 */
public final class ViewOffsetHelper {
    public int layoutLeft;
    public int layoutTop;
    public int offsetTop;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        int i = this.offsetTop;
        View view = this.view;
        // Moves by the difference between the wanted offset and the current one. With layoutTop
        // 100, getTop 110 and offsetTop 20, the view moves down 10 to reach 120.
        int top = i - (view.getTop() - this.layoutTop);
        view.offsetTopAndBottom(top);
        // The horizontal offset is always returned to layoutLeft.
        view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
    }
}
