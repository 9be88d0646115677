package app.view;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** CoordinatorLayout behavior whose touch events go to {@link #onTouchEvent(View, MotionEvent)}. */
public abstract class BaseBehavior extends CoordinatorLayout.Behavior<View> {
    public final int kind;

    public BaseBehavior() {
        this(0);
    }

    public BaseBehavior(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return onTouchEvent(child, ev);
    }

    public abstract boolean onTouchEvent(View child, MotionEvent ev);
}
