/*
 * Click listener with the same action as the primary one: each click has the shared controller
 * open the current push item.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener {

    final PushDialogView view;

    SecondaryActionClickListener(PushDialogView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        PushDialogController.getInstance().openCurrentItem();
    }
}
