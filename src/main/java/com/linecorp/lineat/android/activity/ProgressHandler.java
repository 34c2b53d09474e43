/*
 * Shows and dismisses the base activity's non-cancelable loading dialog in response to messages on
 * the given looper. The dialogStates entry records whether that dialog is up, so a repeated show
 * or hide message does nothing. After detachActivity, every message is ignored.
 */
package com.linecorp.lineat.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * View Progress Display Handler
 */
final class ProgressHandler extends Handler
{

    private AbstractLineAtBaseActivity activity;

    public ProgressHandler(Looper looper, AbstractLineAtBaseActivity lineAtBaseActivity)
    {
        super(looper);
        activity = lineAtBaseActivity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case MESSAGE_SHOW_VISUAL:
                // Skipped when the activity is detached or has no state map; a missing entry reads
                // as false, meaning not shown.
                if (activity != null && activity.dialogStates != null &&
                    !activity.dialogStates.get(AbstractLineAtBaseActivity.DIALOG_LOADING_WITHOUT_CANCELING_VISUAL, false))
                {
                    activity.showDialog(AbstractLineAtBaseActivity.DIALOG_LOADING_WITHOUT_CANCELING_VISUAL);
                    // Recorded after showing so a second show message is skipped until a hide
                    // resets it.
                    activity.dialogStates.put(AbstractLineAtBaseActivity.DIALOG_LOADING_WITHOUT_CANCELING_VISUAL, true);
                }
                break;
            case MESSAGE_HIDE_VISUAL:
                if (activity != null && activity.dialogStates != null &&
                    activity.dialogStates.get(AbstractLineAtBaseActivity.DIALOG_LOADING_WITHOUT_CANCELING_VISUAL, false))
                {
                    activity.dismissDialog(AbstractLineAtBaseActivity.DIALOG_LOADING_WITHOUT_CANCELING_VISUAL);
                    // Cleared so a later show message can display the dialog again.
                    activity.dialogStates.put(AbstractLineAtBaseActivity.DIALOG_LOADING_WITHOUT_CANCELING_VISUAL, false);
                }
                break;
        }
    }

    /*package*/ final void detachActivity()
    {
        // Pending messages then pass the null checks and leave the activity untouched.
        activity = null;
    }
    
    static final int MESSAGE_SHOW_VISUAL = 0;
    static final int MESSAGE_HIDE_VISUAL = 1;
}
