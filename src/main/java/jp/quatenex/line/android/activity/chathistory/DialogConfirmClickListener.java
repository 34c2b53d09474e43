/*
 * Forwards a click on the confirm view to ESKDialogView's listener as onConfirm. The listener is
 * read at each click, and the click is ignored when none is set.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {
    final ESKDialogView dialog;

    DialogConfirmClickListener(ESKDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onConfirm();
        }
    }
}
