/*
 * Dialog button handler that cancels registration on the activity whichever button was pressed,
 * since the button index is ignored.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final LineAtRegisterAccountActivity activity;

    ConfirmClickListener(LineAtRegisterAccountActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        activity.cancelRegistration();
    }
}
