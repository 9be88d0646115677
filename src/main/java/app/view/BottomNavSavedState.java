package app.view;

import android.os.Parcel;
import android.os.Parcelable;

import customview.AbsSavedState;
import widget.CreatorAdapter;

public final class BottomNavSavedState extends AbsSavedState {
    /**
     * Parcelable requires a static CREATOR field; the number passed to CreatorAdapter is kept as
     * is.
     */
    public static final Parcelable.Creator<BottomNavSavedState> CREATOR = new CreatorAdapter(5);
    public final float offset;
    public final int selectedPosition;
    public final boolean isShown;
    public final boolean isHidden;
    public final boolean isLabelVisible;

    public BottomNavSavedState(Parcel parcel, ClassLoader classLoader) {
        // Fields are read in exactly the order writeToParcel writes them; reordering either side
        // shifts every later value.
        super(parcel, classLoader);
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        this.isShown = parcel.readByte() != 0;
        this.isLabelVisible = parcel.readByte() != 0;
        this.selectedPosition = parcel.readInt();
        this.offset = parcel.readFloat();
        this.isHidden = parcel.readByte() != 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The superclass state goes first so that the constructor's super call consumes it before
        // these fields.
        super.writeToParcel(parcel, i);
        parcel.writeByte(this.isShown ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isLabelVisible ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.selectedPosition);
        parcel.writeFloat(this.offset);
        parcel.writeByte(this.isHidden ? (byte) 1 : (byte) 0);
    }
}
