/*
 * Dialog click handler that opens AppConfig.UPDATE_URL with a VIEW intent and then finishes the
 * activity. Accepting the update prompt therefore also closes the current screen.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.quatenex.line.android.AppConfig;

final class OpenStoreClickListener implements DialogInterface.OnClickListener {
    final ShowUpdateDialogTask parentTask;
    final Activity activity;

    OpenStoreClickListener(ShowUpdateDialogTask showUpdateDialogTask, Activity activity) {
        this.parentTask = showUpdateDialogTask;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.UPDATE_URL)));
        // Runs only after startActivity returns without throwing.
        this.activity.finish();
    }
}
