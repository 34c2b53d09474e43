/*
 * Forwards a click to the activity's loginViaLineApp with the clicked view, keeping the handling
 * itself in the activity.
 */
package com.linecorp.lineat.android.activity.login;

import android.view.View;

final class LineAppLoginClickListener implements android.view.View.OnClickListener
{
    final LineAtEntryActivity activity;

    LineAppLoginClickListener (LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick (View view)
    {
        activity.loginViaLineApp (view);
    }
}
