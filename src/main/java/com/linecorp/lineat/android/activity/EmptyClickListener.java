package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

/**
 * Dialog Empty Click Listener
 */
final class EmptyClickListener implements DialogInterface.OnClickListener
{
    /**
     * Shared no-op, so the button only dismisses the dialog.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Nothing to do.
    }
    
}
