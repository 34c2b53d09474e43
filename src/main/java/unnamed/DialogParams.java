/*
 * Mutable settings for one CommonDialog, filled in by CommonDialogBuilder and read by create and
 * by the button listeners at click time. Null text fields leave the matching part hidden.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;

public final class DialogParams
{
    public Context context;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public CharSequence checkBoxText;
    public CompoundButton.OnCheckedChangeListener checkBoxListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public boolean cancelable;
    /**
     * Only values above 0 show an icon; the default -1 shows none.
     */
    public int iconResId;
    public int iconBottomMargin;
    public boolean canceledOnTouchOutside;
    public boolean checkBoxVisible;
    public boolean centerText;
    
    /**
     * Defaults: not cancelable, no icon, no outside-touch cancel, title divider shown, text not
     * centred.
     */
    public DialogParams(final Context context) {
        this.cancelable = false;
        this.iconResId = -1;
        this.iconBottomMargin = 0;
        this.canceledOnTouchOutside = false;
        this.checkBoxVisible = true;
        this.centerText = false;
        this.context = context;
    }
}
