/*
 * Shows and dismisses dialog 901 on the given looper, using the activity's requestFlags entry for
 * 901 as the record of whether it is shown. A what 0 message shows the dialog and sets the flag; a
 * what 1 message dismisses it and clears the flag. The flag check makes repeated messages
 * harmless, and after clearActivity both cases do nothing.
 */
package com.linecorp.lineat.android.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DialogHandler extends Handler {

    private AbstractLineAtBaseActivity activity;

    public DialogHandler(Looper looper, AbstractLineAtBaseActivity activity) {
        super(looper);
        this.activity = activity;
    }

    /**
     * what == 0 shows dialog 901 unless already shown, what == 1 dismisses it if shown.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A what 1 message that arrives while the flag is false, for example before any
                // what 0, is ignored.
                if ((this.activity != null) && (this.activity.requestFlags != null) && (this.activity.requestFlags.get(901, false))) {
                    this.activity.dismissDialog(901);
                    this.activity.requestFlags.put(901, false);
                }
                break;
            case 0:
                if ((this.activity != null) && (this.activity.requestFlags != null) && (!this.activity.requestFlags.get(901, false))) {
                    this.activity.showDialog(901);
                    this.activity.requestFlags.put(901, true);
                }
                break;
        }
    }

    final void clearActivity() {
        this.activity = null;
    }
}
