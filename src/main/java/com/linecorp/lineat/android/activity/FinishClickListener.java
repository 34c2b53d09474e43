/*
 * Dialog click listener that finishes the activity held by the given ErrorHandler, whatever button
 * was pressed.
 */
package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

/**
 *
 * Click listener that finish Activity<br>
 *
 */
final class FinishClickListener implements DialogInterface.OnClickListener
{
    final ErrorHandler handler;
    
    FinishClickListener(ErrorHandler errorHandler)
    {
        handler = errorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The activity is reached through the handler's field.
        handler.activity.finish();
    }

}
