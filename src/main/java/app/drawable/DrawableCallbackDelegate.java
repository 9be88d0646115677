package app.drawable;

import android.graphics.drawable.Drawable;

import graphics.DelegatedDrawable;

/**
 * Forwards drawable callbacks either to another callback (kind 0) or to a DelegatedDrawable (any
 * other kind). The shown constructor always sets kind 1.
 */
public final class DrawableCallbackDelegate implements Drawable.Callback {
    public final int kind;
    public final Object target;

    public DrawableCallbackDelegate(DelegatedDrawable delegatedDrawable) {
        this.kind = 1;
        this.target = delegatedDrawable;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch (kind) {
            case 0:
                // With kind 0, invalidation is dropped rather than forwarded.
                return;
            default:
                ((DelegatedDrawable) target).invalidateSelf();
                return;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        switch (kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) target;
                // With kind 0 the target may be null; the call is then ignored.
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, j);
                    return;
                }
                return;
            default:
                ((DelegatedDrawable) target).scheduleSelf(runnable, j);
                return;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) target;
                // With kind 0 the target may be null; the call is then ignored.
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                    return;
                }
                return;
            default:
                ((DelegatedDrawable) target).unscheduleSelf(runnable);
                return;
        }
    }
}
