/*
 * Click listener that makes the shared controller open the current push item; its handler reads
 * neither the stored nor the clicked view.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

final class PrimaryActionClickListener implements View.OnClickListener {

    final PushDialogView view;

    PrimaryActionClickListener(PushDialogView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        PushDialogController.getInstance().openCurrentItem();
    }
}
