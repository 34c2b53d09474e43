/*
 * Dialog button listener that cancels the dialog it was clicked in; the activity reference it
 * keeps is not needed for that.
 */
package jp.quatenex.line.android.activity.test;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener
{
    final TestDatabaseViewerActivity activity;
    
    CancelClickListener(TestDatabaseViewerActivity debugactivity)
    {
        super();
        activity = debugactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // cancel() rather than dismiss() also fires the dialog's cancel listener, if one is set.
        dialoginterface.cancel();
    }
}
