/*
 * UI-thread step posted by SwitchAccountDelayRunnable: it shows an error dialog with no click
 * listener, stores it in the activity through setDialog and passes the stored dialog to
 * attachDialog.
 */
package com.linecorp.lineat.android.activity.account;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import unnamed.DialogFactory;

final class SwitchAccountDialogRunnable implements Runnable {
    final SwitchAccountDelayRunnable delayRunnable;

    @Override
    public final void run() {
        LineAtSwitchAccountActivity.setDialog(this.delayRunnable.activity, DialogFactory.showErrorDialog((Context) this.delayRunnable.activity, (DialogInterface.OnClickListener) null));
        // getDialog reads back the dialog that setDialog stored on the line above.
        LineAtSwitchAccountActivity.attachDialog(this.delayRunnable.activity, (Dialog) LineAtSwitchAccountActivity.getDialog(this.delayRunnable.activity));
    }

    SwitchAccountDialogRunnable(SwitchAccountDelayRunnable switchAccountDelayRunnable) {
        this.delayRunnable = switchAccountDelayRunnable;
    }
}
