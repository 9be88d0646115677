package app.view;

import utils.ViewUtils;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Vertical drag tracking: records the active pointer and last Y, and intercepts a move only once
 * it exceeds the touch slop.
 */
public abstract class DragBehavior extends BaseBehavior {
    public int activePointerId;
    public boolean isDragging;
    public int lastTouchY;
    /**
     * -1 means not loaded yet; it is read once from ViewConfiguration on the first intercept.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public DragBehavior() {
    }

    public DragBehavior(int i) {
        super(i);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE && this.isDragging) {
            int pointerId = this.activePointerId;
            // -1 means no pointer started a drag on the child, so nothing is intercepted.
            if (pointerId == -1) {
                return false;
            }
            int findPointerIndex = motionEvent.findPointerIndex(pointerId);
            // The tracked pointer is missing from this event, for example after it went up.
            if (findPointerIndex == -1) {
                return false;
            }
            int y = (int) motionEvent.getY(findPointerIndex);
            // Only movement beyond the slop steals the gesture. With a slop of 8, a 5 px jitter
            // stays with the child and a 9 px move is intercepted.
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // Only ACTION_DOWN starts a new drag; every other event is just fed to the velocity
        // tracker.
        if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(motionEvent);
            }
            return false;
        }
        this.activePointerId = -1;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        ViewUtils.onDragStart(view);
        // A drag is armed only when the touch lands inside the child's bounds.
        this.isDragging = coordinatorLayout.isPointInChildBounds(view, x, y);
        if (this.isDragging) {
            this.lastTouchY = y;
            // Pointer 0 is the only pointer present on ACTION_DOWN.
            this.activePointerId = motionEvent.getPointerId(0);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(View view, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        int pointerIndex = 1;
        resetAndTrack:
        {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked == MotionEvent.ACTION_MOVE) {
                    int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    if (findPointerIndex != -1) {
                        this.lastTouchY = (int) motionEvent.getY(findPointerIndex);
                        ViewUtils.onDragUpdate(view);
                        break resetAndTrack;
                    }
                    // The active pointer is absent, so the event is not consumed.
                    return false;
                }
                if (actionMasked != MotionEvent.ACTION_CANCEL) {
                    if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                        break resetAndTrack;
                    }
                    // A secondary pointer went up: continue with the remaining one
                    if (motionEvent.getActionIndex() != 0) {
                        pointerIndex = 0;
                    }
                    this.activePointerId = motionEvent.getPointerId(pointerIndex);
                    // The 0.5 rounds to the nearest pixel instead of truncating.
                    this.lastTouchY = (int) (motionEvent.getY(pointerIndex) + 0.5F);
                    break resetAndTrack;
                }
            } else {
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent);
                    // 1000 gives velocity in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    this.velocityTracker.getYVelocity(this.activePointerId);
                    ViewUtils.onDragUpdate(view);
                }
            }
            // UP and CANCEL both end here: the drag state is cleared and the tracker recycled and
            // dropped.
            this.isDragging = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        // After a reset the tracker is null, so only events that did not end the drag are
        // recorded.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        return this.isDragging;
    }
}
