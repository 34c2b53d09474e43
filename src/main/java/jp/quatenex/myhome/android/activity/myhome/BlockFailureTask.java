/*
 * Runs on the UI thread after the request reports a message: it closes the progress dialog, then
 * shows that message through the activity's layout helper.
 */
package jp.quatenex.myhome.android.activity.myhome;

final class BlockFailureTask implements Runnable {

    final BlockRequestCallback callback;
    final String message;


    BlockFailureTask(BlockRequestCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }


    @Override
public final void run() {
        callback.dialog.dismiss();
        callback.listener.activity.layoutHelper.showMessage(message, true);
    }
}
