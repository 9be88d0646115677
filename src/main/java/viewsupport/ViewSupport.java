package viewsupport;

import android.view.View;
import java.util.WeakHashMap;

/** View helper state, holding views weakly so they can still be collected. */
public final class ViewSupport {
    public static final WeakHashMap<View, Object> weakViews = new WeakHashMap<>();
}
