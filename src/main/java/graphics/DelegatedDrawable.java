package graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import app.drawable.DrawableCallbackDelegate;

/** A DrawableWrapper whose child's callbacks go through a DrawableCallbackDelegate. */
public class DelegatedDrawable extends DrawableWrapper {
    public DelegatedDrawable(Drawable child) {
        super(child);
    }

    @Override
    public void setDrawable(Drawable child) {
        super.setDrawable(child);
        if (child != null) {
            child.setCallback(new DrawableCallbackDelegate(this));
        }
    }
}
