package jp.quatenex.line.android.common.view;

import android.content.Context;

/**
 * A spinner dialog that can be shown with a message in one call.
 */
public class ProgressDialog extends android.app.ProgressDialog {
    public ProgressDialog(Context context) {
        super(context);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }
}
