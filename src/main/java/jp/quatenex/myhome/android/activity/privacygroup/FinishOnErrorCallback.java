/*
 * Error-dialog callback that finishes CreatePrivacyGroupActivity on any error, ignoring both the
 * dialog and the exception passed in.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.DialogInterface;

import unnamed.ErrorDialogCallback;

final class FinishOnErrorCallback
    implements ErrorDialogCallback
{
    final CreatePrivacyGroupActivity activity;

    FinishOnErrorCallback(CreatePrivacyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onError(DialogInterface dialog, Exception exception)
    {
        activity.finish();
    }
}
