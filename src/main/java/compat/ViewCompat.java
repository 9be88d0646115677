package compat;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view state kept beside androidx's ViewCompat. */
public final class ViewCompat {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();
}
