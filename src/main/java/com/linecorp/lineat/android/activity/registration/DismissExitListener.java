package com.linecorp.lineat.android.activity.registration;

import android.content.DialogInterface;

final class DismissExitListener  implements DialogInterface.OnDismissListener {

    final LineAtRegisterAccountActivity activity;

    DismissExitListener(LineAtRegisterAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Any dismissal, including back, finishes the screen with status 0.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.cancelAndFinish();
    }

}
