package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

/**
 * Dialog Empty Cancel Listener
 */
final class EmptyCancelListener implements DialogInterface.OnCancelListener
{

    /**
     * Shared no-op, so cancelling only closes the dialog.
     */
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Nothing to do.
    }

}
