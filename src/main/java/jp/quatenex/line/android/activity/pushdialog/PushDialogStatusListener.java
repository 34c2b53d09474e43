/*
 * Event listener that passes every event code and payload straight to the dialog view's status
 * update.
 */
package jp.quatenex.line.android.activity.pushdialog;

final class PushDialogStatusListener implements PushEventListener {

    final PushDialogView view;

    PushDialogStatusListener(PushDialogView view) {
        this.view = view;
    }

    @Override
    public final void onEvent(int what, Object obj) {
        this.view.updateStatus(what, obj);
    }
}
