package com.linecorp.lineat.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler which manages message for progress dialog helper function (e.g. {@code scheduleShowProgress})
 */
final class MessageHandler extends Handler {
    /**
     * Cleared when the activity is destroyed. Both cases check for null, so messages arriving
     * later do nothing.
     */
    private AbstractLineAtBaseActivity activity;

    /**
     * Create message handler for given activity
     * @param looper Looper for later message handling in certain thread
     * @param activity The activity which want to show/dismiss progress dialog
     */
    public MessageHandler(Looper looper, AbstractLineAtBaseActivity activity) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // dialogShown tracks dialog 901, so a show is never repeated while it is up. Dismissal
        // happens only after a show, since dismissDialog throws for an id never shown.
        switch (msg.what) {
        case 1:
            // Dismiss the not cancelable loading dialog
            if (activity != null && activity.dialogShown != null && activity.dialogShown.get(901, false)) {
                activity.dismissDialog(901);
                activity.dialogShown.put(901, false);
            }

            break;
        case 0:
            // Show the not cancelable loading dialog
            if (activity != null && activity.dialogShown != null && !activity.dialogShown.get(901, false)) {
                activity.showDialog(901);
                activity.dialogShown.put(901, true);
            }
            break;
        }
    }

    /**
     * Set related activity as null. Activity will be set as null when corresponding activity gets destroyed.
     */
    final void clearActivity() {
        activity = null;
    }
}
