/*
 * Maps the index clicked in ChatDialogController's options list to a callback: 0 calls
 * onFirstOption and 1 calls onSecondOption. Any other index, or a null callback, does nothing.
 * Each case returns at once, so at most one callback runs per click.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

final class OptionsClickListener implements DialogInterface.OnClickListener {
    final OptionsCallback callback;
    final ChatDialogController controller;

    OptionsClickListener(ChatDialogController chatDialogController, OptionsCallback optionsCallback) {
        this.controller = chatDialogController;
        this.callback = optionsCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        switch (index) {
            case 0:
                if (this.callback != null) {
                    this.callback.onFirstOption();
                    return;
                }
                return;
            case 1:
                if (this.callback != null) {
                    this.callback.onSecondOption();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
