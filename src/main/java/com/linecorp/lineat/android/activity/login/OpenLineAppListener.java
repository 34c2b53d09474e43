/*
 * Positive-button handler for dialog -1001. It opens the market page for the package named by the
 * string literal, and only for a click from the dialog instance stored in the activity's dialog
 * field.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.DialogInterface;

import jp.quatenex.line.android.util.ActivityLauncher;

final class OpenLineAppListener implements DialogInterface.OnClickListener
{
    final LineAtEntryActivity activity;

    OpenLineAppListener(final LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        if ((dialog == this.activity.dialog) && (which == DialogInterface.BUTTON_POSITIVE))
        {
            this.activity.startActivity(ActivityLauncher.getMarketIntent("jp.quatenex.line.android"));
        }
    }

}
