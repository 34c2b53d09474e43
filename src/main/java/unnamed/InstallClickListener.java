package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import jp.quatenex.line.android.util.AppLauncher;

/**
 * Opens the recorder app's market page for the given request code.
 */
final class InstallClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final int requestCode;

    InstallClickListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(AppLauncher.marketIntent("com.linecorp.snapmovie"), requestCode);
    }
}
