/*
 * Positive-button handler: it dismisses the dialog first, then calls the positive listener, read
 * from params at click time, with -1 (DialogInterface.BUTTON_POSITIVE).
 */
package unnamed;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener
{
    final DialogParams params;
    final CommonDialog dialog;
    
    PositiveClickListener(final DialogParams params, final CommonDialog dialog) {
        this.params = params;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        if (this.params.positiveListener != null) {
            this.params.positiveListener.onClick(this.dialog, -1);
        }
    }
}
