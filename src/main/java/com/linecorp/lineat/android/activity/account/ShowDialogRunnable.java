/*
 * UI-thread step of DelayedDialogRunnable. It shows an error dialog with no click listener, stores
 * it as the activity's switching dialog and attaches its dismiss listener.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.Context;
import android.content.DialogInterface;

import unnamed.DialogFactory;

final class ShowDialogRunnable implements Runnable
{
    final DelayedDialogRunnable owner;

    ShowDialogRunnable(final DelayedDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LineAtSwitchAccountActivity.setSwitchingDialog(owner.activity, DialogFactory.showErrorDialog((Context) owner.activity, (DialogInterface.OnClickListener)null));
        // The listener is attached to the dialog read back through getSwitchingDialog, so the
        // dialog must be stored first.
        LineAtSwitchAccountActivity.attachDismissListener(owner.activity, LineAtSwitchAccountActivity.getSwitchingDialog(owner.activity));
    }
}
