/*
 * Click handler set on the attach menu's root view. A click goes to the menu listener's onDismiss
 * when a listener is set, and otherwise does nothing.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class AttachButtonClickListener implements View.OnClickListener {
    final AttachMenuController menu;

    AttachButtonClickListener(AttachMenuController menu2) {
        this.menu = menu2;
    }

    @Override
    public final void onClick(View v) {
        if (this.menu.listener != null) {
            this.menu.listener.onDismiss();
        }
    }
}
