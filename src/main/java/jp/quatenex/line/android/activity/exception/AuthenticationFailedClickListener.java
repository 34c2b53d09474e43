/*
 * Retries authentication on the owning activity whenever the bound view is clicked; nothing else
 * happens here.
 */
package jp.quatenex.line.android.activity.exception;

import android.view.View;

final class AuthenticationFailedClickListener
    implements android.view.View.OnClickListener
{
    final AuthenticationFailedActivity activity;

    AuthenticationFailedClickListener(AuthenticationFailedActivity bridge)
    {
        activity = bridge;
    }

    @Override
    public final void onClick(View view)
    {
        activity.retryAuthentication();
    }
}
