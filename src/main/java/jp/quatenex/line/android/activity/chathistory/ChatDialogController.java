/*
 * Keeps at most one dialog for the chat history screen: either the dialog from
 * CommonDialogs.showExternalStorageDialog or a two-item options list whose taps go to an
 * OptionsCallback. A show call replaces the stored reference without dismissing the dialog it held
 * before.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import jp.quatenex.line.android.common.view.CommonDialogs;

public final class ChatDialogController {
    private Dialog dialog;

    protected final void dismissDialog() {
        if (this.dialog != null) {
            try {
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // dialog is no longer attached to a window
            } finally {
                // Cleared in finally so the reference is dropped even when dismiss throws, and a
                // second call then does nothing.
                this.dialog = null;
            }
        }
    }

    public final void showLoadingDialog(Context context) {
        this.dialog = CommonDialogs.showExternalStorageDialog(context);
    }

    protected final void showOptionsDialog(Context context, OptionsCallback callback) {
        // Item 0 leads to onFirstOption and item 1 to onSecondOption, through
        // OptionsClickListener.
        this.dialog = new AlertDialog.Builder(context).setItems(new CharSequence[]{context.getString(2131165610), context.getString(2131165609)}, new OptionsClickListener(this, callback)).show();
        this.dialog.setCanceledOnTouchOutside(true);
    }
}
