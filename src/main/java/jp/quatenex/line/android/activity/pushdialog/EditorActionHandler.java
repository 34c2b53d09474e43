/*
 * Sends the typed message when the keyboard's action key fires. actionId 4 is
 * EditorInfo.IME_ACTION_SEND and 0 is IME_ACTION_UNSPECIFIED, as with the enter key; other actions
 * fall through to the default handling.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener
{
    final InputPanel inputPanel;

    EditorActionHandler(InputPanel inputPanel)
    {
        this.inputPanel = inputPanel;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if ((actionId == 4) || (actionId == 0))
        {
            this.inputPanel.sendInput();
            return true;
        }

        return false;
    }
}
