/*
 * Posts a delayed refresh with false, then builds an intent through the linesdk auth classes with
 * an empty list as the last argument and starts it for a result.
 */
package com.linecorp.lineat.android.activity.login;

import android.content.Intent;

import java.util.Collections;

final class LineAccountLoginRunnable implements Runnable
{
    final LineAtEntryActivity activity;

    LineAccountLoginRunnable (LineAtEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.postDelayedRefresh (false);
        Intent intent = com.linecorp.linesdk.auth.c.a (activity, (new com.linecorp.linesdk.auth.b ("YOUR_LINE_CHANNEL_ID")).a().b(), Collections.emptyList());
        // The result of this intent comes back to the activity's onActivityResult tagged with
        // request code 2.
        activity.startActivityForResult (intent, 2);
    }
}
