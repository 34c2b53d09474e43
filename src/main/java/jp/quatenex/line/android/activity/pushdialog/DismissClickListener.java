/*
 * Click listener that dismisses the push dialog through the shared controller; its handler reads
 * neither the stored view nor the clicked one.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final PushDialogView view;

    DismissClickListener(PushDialogView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        PushDialogController.getInstance().dismiss();
    }
}
