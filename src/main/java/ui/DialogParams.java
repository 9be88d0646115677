package ui;

import android.content.DialogInterface;

/**
 * What a dialog shows: set by its caller, read by {@link dialog.DialogBuilder#create()}.
 */
public final class DialogParams {
    /**
     * A plain holder with no checks: unset text and listeners stay null, and iconId stays 0.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public int iconId;
}
