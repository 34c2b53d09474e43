package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

final class FinishAfterErrorListener implements DialogInterface.OnDismissListener {

    final FromOtherAppCallback owner;

    /**
     * Constructor.
     *
     * @param owner the subscriber whose activity is finished on dismiss
     */
    FinishAfterErrorListener(FromOtherAppCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dlg) {

        // Finishes on any dismissal of the error dialog, going through the subscriber's activity.
        this.owner.getActivity().finish();
    }
}
