/*
 * Shows the send-to-my-computer completion toast through the application context, so the toast
 * does not depend on this activity's window.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.widget.Toast;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;

final class ToastRunnable implements Runnable {

    final SelectChatInnerActivity activity;

    ToastRunnable(final SelectChatInnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Toast.makeText(ApplicationHolder.getApplication(), R.string.send_to_mycomputer_complete, 0).show();
    }
}
