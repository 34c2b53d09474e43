/*
 * Forwards a click to the activity's loginWithLineAccount, passing the clicked view along, so the
 * click handling itself lives in the activity.
 */
package com.linecorp.lineat.android.activity.login;

import android.view.View;

final class LineAccountLoginClickListener implements android.view.View.OnClickListener
{
    final LineAtEntryActivity activity;

    LineAccountLoginClickListener (LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick (View view)
    {
        activity.loginWithLineAccount (view);
    }
}
