/*
 * A tap on the overlay reports onClosed to the menu's current listener, if there is one; the menu
 * stays shown unless that listener calls hide.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.View;

final class MenuBackgroundClickListener implements View.OnClickListener
{
    final ChatMenuView menu;

    MenuBackgroundClickListener(final ChatMenuView menu)
    {
        this.menu = menu;
    }

    public final void onClick(final View view)
    {
        if (this.menu.listener != null)
        {
            this.menu.listener.onClosed();
        }
    }
}
