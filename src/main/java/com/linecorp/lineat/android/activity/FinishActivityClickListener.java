/*
 * Dialog button listener that finishes the given LineAtLaunchActivity; handleMessage attaches it
 * to the launch error dialog.
 */
package com.linecorp.lineat.android.activity;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    final LineAtLaunchActivity activity;

    FinishActivityClickListener(LineAtLaunchActivity activity) {
        super();
        this.activity = activity;
    }
}
