/*
 * When the dialog closes, sets the business-list activity's result to 0
 * (Activity.RESULT_CANCELED), finishes it through LineAtLaunchActivity's transition helper, and
 * detaches itself from the dialog.
 */
package com.linecorp.lineat.android.activity.registration;

import android.app.Dialog;
import android.content.DialogInterface;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;

final class ResultDismissListener implements DialogInterface.OnDismissListener
{
    final LineAtRegisterAccountBusinessListActivity activity;

    ResultDismissListener(LineAtRegisterAccountBusinessListActivity activity)
    {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        activity.setResult(0);
        LineAtLaunchActivity.finishWithTransition(activity);
        // Detaching lets the dialog drop its reference to this listener and to the activity the
        // listener holds.
        if (dialog instanceof Dialog)
        {
            ((Dialog)dialog).setOnDismissListener(null);
        }
    }
}
