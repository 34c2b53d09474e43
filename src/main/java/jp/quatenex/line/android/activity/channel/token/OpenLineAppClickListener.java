package jp.quatenex.line.android.activity.channel.token;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * アプリ起動ボタン
 */
final class OpenLineAppClickListener implements
        DialogInterface.OnClickListener {
    final ChannelTokenLoadingActivity activity;
    final Uri uri;

    OpenLineAppClickListener(ChannelTokenLoadingActivity paramChannelTokenLoadingActivity, Uri paramUri) {
        this.activity = paramChannelTokenLoadingActivity;
        this.uri = paramUri;
    }

    /**
     * Tries a view intent limited to the jp.quatenex.line.android package, then that package's market
     * page, then a short toast if neither can start. The activity finishes in every case unless it
     * was already finishing.
     */
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (activity.isFinishing()) {
            return;
        }

        Intent localIntent = new Intent("android.intent.action.VIEW", uri);
        localIntent.setPackage("jp.quatenex.line.android");
        try {
            activity.startActivity(localIntent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=jp.quatenex.line.android")));
            } catch (ActivityNotFoundException localActivityNotFoundException1) {
                String str = activity.getString(2131165881);
                Toast.makeText(activity, str, 0).show();
            }
        }
        activity.finish();
    }
}
