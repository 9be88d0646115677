package widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.view.BottomNavSavedState;

/** Parcelable creator chosen by kind: 5 makes a BottomNavSavedState. */
public final class CreatorAdapter implements Parcelable.ClassLoaderCreator {
    /**
     * Only kind 5 is supported. Any other kind throws UnsupportedOperationException from every
     * factory method.
     */
    public final int kind;

    public CreatorAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (kind == 5) {
            return new BottomNavSavedState(parcel, classLoader);
        }
        throw new UnsupportedOperationException("kind " + kind);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Without a class loader, the saved state is read with null as its loader.
        return createFromParcel(parcel, null);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 5) {
            return new BottomNavSavedState[size];
        }
        throw new UnsupportedOperationException("kind " + kind);
    }
}
