/*
 * Click listener that forwards every click to the stored dialog view's handleDismiss, always
 * passing true as the argument.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

final class HandleDismissClickListener implements View.OnClickListener {

    final PushDialogView view;

    HandleDismissClickListener(PushDialogView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.view.handleDismiss(true);
    }
}
