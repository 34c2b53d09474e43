package jp.quatenex.line.android.activity.selectchat;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The picker's progress dialog with a message.
 */
final class SelectChatProgress {
    private final ProgressDialog dialog;

    SelectChatProgress(Activity activity) {
        dialog = new ProgressDialog(activity);
    }

    void showProgress(String message) {
        dialog.setMessage(message);
        dialog.show();
    }

    void hideProgress() {
        dialog.dismiss();
    }
}
