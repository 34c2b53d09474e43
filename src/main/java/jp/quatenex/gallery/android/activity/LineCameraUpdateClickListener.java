package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the camera app's page in the market.
 */
final class LineCameraUpdateClickListener implements DialogInterface.OnClickListener {
    final PhotoDetailActivity activity;

    LineCameraUpdateClickListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.quatenex.linecamera.android")));
    }
}
