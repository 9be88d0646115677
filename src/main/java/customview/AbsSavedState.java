package customview;

import android.os.Parcel;

/** androidx's AbsSavedState, read from a Parcel. */
public abstract class AbsSavedState extends androidx.customview.view.AbsSavedState {
    protected AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }
}
