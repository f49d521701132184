package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * AlertDialog builder that draws the window with a shape background inset by themed margins and
 * passes touches in that margin to the dialog: the material dialog builder (its copied internals
 * are the library's MaterialAlertDialogBuilder), with the button setters its callers use.
 */
public final class MaterialDialogBuilder extends MaterialAlertDialogBuilder {

    public MaterialDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialog a() {
        return create();
    }

    /**
     * Each call replaces the previous text and listener.
     */
    public void setNegativeButtonText(String str, DialogInterface.OnClickListener onClickListener) {
        setNegativeButton(str, onClickListener);
    }

    public void setNegativeButtonRes(int i, DialogInterface.OnClickListener onClickListener) {
        setNegativeButton(i, onClickListener);
    }

    /**
     * Text and listener are stored as a pair, and a later call replaces both.
     */
    public void setNeutralButtonText(String str, DialogInterface.OnClickListener onClickListener) {
        setNeutralButton(str, onClickListener);
    }
}
