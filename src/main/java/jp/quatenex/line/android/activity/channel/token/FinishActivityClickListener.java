/*
 * Dialog button handler that closes the channel-token loading activity.
 */
package jp.quatenex.line.android.activity.channel.token;

import android.content.DialogInterface;

final class FinishActivityClickListener implements
        DialogInterface.OnClickListener {
    FinishActivityClickListener(ChannelTokenLoadingActivity paramChannelTokenLoadingActivity) {
        this.activity = paramChannelTokenLoadingActivity;
    }

    final ChannelTokenLoadingActivity activity;

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The pressed button index is ignored. The guard avoids calling finish again on an
        // activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }

        activity.finish();
        return;
    }
}
