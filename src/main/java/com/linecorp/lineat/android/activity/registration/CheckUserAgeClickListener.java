/*
 * Dialog button handler that opens CheckUserAgeActivity for a result from the registration
 * activity; which button was pressed does not matter.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.DialogInterface;
import android.content.Intent;

import com.linecorp.lineat.android.activity.agecheck.CheckUserAgeActivity;

final class CheckUserAgeClickListener implements DialogInterface.OnClickListener
{
    final LineAtRegisterAccountActivity activity;

    CheckUserAgeClickListener(LineAtRegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        final Intent intent = new Intent(activity, CheckUserAgeActivity.class);
        // The outcome returns to the activity's onActivityResult under request code 1000.
        activity.startActivityForResult(intent, 1000);
    }
}
