/*
 * Dialog button listener that opens CheckUserAgeActivity for a result with request code 1000,
 * which LineAtAccountListActivity.onActivityResult matches.
 */
package com.linecorp.lineat.android.activity.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.linecorp.lineat.android.activity.agecheck.CheckUserAgeActivity;

final class AgeCheckDialogListener implements DialogInterface.OnClickListener
{
    final LineAtAccountListActivity activity;

    AgeCheckDialogListener(LineAtAccountListActivity activity)
    {
        this.activity = activity;
    }

    /**
     * which is ignored, because the listener is attached only to the positive button.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The result is handled in LineAtAccountListActivity.onActivityResult
        activity.startActivityForResult(new Intent(activity, CheckUserAgeActivity.class), 1000);
    }
}
