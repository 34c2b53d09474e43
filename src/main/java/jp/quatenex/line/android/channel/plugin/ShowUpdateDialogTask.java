/*
 * Runnable that shows an update prompt on the ChannelBrowserActivity. OK opens the update URL
 * through OpenStoreClickListener, and Cancel goes to FinishOnClickListener.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import unnamed.CommonDialogBuilder;
import unnamed.FinishOnClickListener;

final class ShowUpdateDialogTask implements Runnable {
    final LineTitleBar titleBar;

    ShowUpdateDialogTask(LineTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    public final void run() {
        ChannelBrowserActivity activity = (ChannelBrowserActivity) this.titleBar.cordova.getActivity();
        // setCancelable(false) stops the back key and outside taps from dismissing the dialog, so
        // only its two buttons close it.
        new CommonDialogBuilder(activity).setMessage(R.string.chatroom_message_update_ver).setNegativeButton(R.string.cancel, new FinishOnClickListener(activity)).setPositiveButton(R.string.ok, new OpenStoreClickListener(this, activity)).setCancelable(false).show();
    }
}
