package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

/**
 * Default buttons listener which simply finishes calling activity when user touches the button
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final LineAtLaunchActivity activity;

    FinishOnClickListener(LineAtLaunchActivity launchActivity) {
        activity = launchActivity;
    }

    /**
     * Any button ends the launch activity after a failure. There is no retry path.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
