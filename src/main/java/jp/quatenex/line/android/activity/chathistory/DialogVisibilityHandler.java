package jp.quatenex.line.android.activity.chathistory;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1 makes loadingView VISIBLE. Other messages do nothing, and nothing here hides the
 * view.
 */
final class DialogVisibilityHandler extends Handler {
    final ESKDialogView view;

    DialogVisibilityHandler(ESKDialogView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.view.loadingView.setVisibility(View.VISIBLE);
            default:
        }
    }
}
