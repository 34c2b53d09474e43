/*
 * Receives the result of the request started by ShowDialogClickListener and posts each outcome to
 * the activity's UI thread with runOnUiThread, where the matching task closes the progress dialog.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.app.Dialog;

import jp.quatenex.line.android.common.access.ResultListener;

final class BlockRequestCallback implements ResultListener {

    final ShowDialogClickListener listener;
    final Dialog dialog;


    BlockRequestCallback(ShowDialogClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }


    @Override
	public final void onSuccess() {
        // A plain success goes to BlockSuccessTask.
        listener.activity.runOnUiThread(new BlockSuccessTask(this));
    }

    @Override
	public final void onSuccessWithValue(String message) {
        // A success that carries a string is handled as a failure: BlockFailureTask shows that
        // string as a message.
        listener.activity.runOnUiThread(new BlockFailureTask(this, message));
    }
}
