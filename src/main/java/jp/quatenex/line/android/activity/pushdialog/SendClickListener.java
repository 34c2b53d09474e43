/*
 * Sends the typed message when the send button is clicked, the same path as the keyboard action.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.View;

final class SendClickListener implements View.OnClickListener
{
    final InputPanel inputPanel;

    SendClickListener(InputPanel inputPanel)
    {
        this.inputPanel = inputPanel;
    }

    public final void onClick(View v)
    {
        this.inputPanel.sendInput();
    }
}
