/*
 * Negative-button handler: it dismisses the dialog first, then calls the negative listener, read
 * from params at click time, with -2 (DialogInterface.BUTTON_NEGATIVE).
 */
package unnamed;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{
    final DialogParams params;
    final CommonDialog dialog;
    
    NegativeClickListener(final DialogParams params, final CommonDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        if (this.params.negativeListener != null) {
            this.params.negativeListener.onClick(this.dialog, -2);
        }
    }
}
