package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

import jp.quatenex.line.android.R;

/**
 * The arrows beside the sender: the right one (move next) shows the next push of the history, the
 * other the previous one. The bind reports back to the controller's handler, which redraws.
 */
final class SecondaryClickListener implements View.OnClickListener {

    final PushDialogView view;

    SecondaryClickListener(PushDialogView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        PushHistoryLoader loader = PushDialogController.getInstance().historyLoader;
        if (loader != null) {
            loader.bindItem(PushState.currentIndex + (view.getId() == R.id.line_notification_popup_move_next ? 1 : -1));
        }
    }
}
