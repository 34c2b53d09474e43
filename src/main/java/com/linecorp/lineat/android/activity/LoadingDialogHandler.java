/*
 * Main-looper handler that shows or dismisses dialog 901 for AbstractLineAtBaseActivity. It checks
 * the activity's shownDialogs entry for 901, so a repeated show or hide is ignored. It holds a
 * strong reference until clearActivity, which onDestroy calls; after that, or once shownDialogs is
 * null, queued messages do nothing.
 */
package com.linecorp.lineat.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoadingDialogHandler extends Handler {

    private AbstractLineAtBaseActivity activity;

    public LoadingDialogHandler(Looper looper, AbstractLineAtBaseActivity activity) {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_SHOW:
                if ((activity == null) || (activity.shownDialogs == null)
                        || activity.shownDialogs.get(901, false)) {
                    return;
                }
                activity.showDialog(901);
                // Marked after showDialog, so a later MESSAGE_HIDE knows a dismiss applies.
                activity.shownDialogs.put(901, true);
                break;
            case MESSAGE_HIDE:
                if ((activity == null) || (activity.shownDialogs == null)
                        || !activity.shownDialogs.get(901, false)) {
                    return;
                }
                activity.dismissDialog(901);
                activity.shownDialogs.put(901, false);
            default:
                return;
        }
    }

    final void clearActivity() {
        activity = null;
    }

    static final int MESSAGE_SHOW = 0;
    static final int MESSAGE_HIDE = 1;
}
