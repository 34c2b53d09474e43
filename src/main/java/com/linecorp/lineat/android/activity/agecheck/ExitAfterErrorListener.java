/*
 * A dialog button handler that ends CheckUserAgeActivity after an error through
 * finishWithResult(false), whichever button index it gets.
 */
package com.linecorp.lineat.android.activity.agecheck;

import android.content.DialogInterface;

final class ExitAfterErrorListener implements DialogInterface.OnClickListener {
    final CheckUserAgeActivity activity;

    ExitAfterErrorListener(CheckUserAgeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finishWithResult(false);
    }
}
