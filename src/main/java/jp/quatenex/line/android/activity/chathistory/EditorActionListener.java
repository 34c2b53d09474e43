/*
 * Turns editor actions from the chat input into sends. The IME send action always sends, and a
 * hardware Enter sends only when the controller's enterSendsMessage flag is set. When the input
 * method is in fullscreen mode, the keyboard is hidden before sending.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorActionListener
    implements TextView.OnEditorActionListener
{

    final ChatInputController controller;

    EditorActionListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = ((InputMethodManager)controller.context.getSystemService("input_method")).isFullscreenMode();
        switch(i)
        {
        case 0:
            // Enter key sends the message when enabled
            if(controller.enterSendsMessage && keyevent != null && keyevent.getKeyCode() == 66)
            {
                // Only the key-up (action 1) sends, but the key-down also returns true, so the
                // whole Enter press is consumed.
                if(keyevent.getAction() == 1)
                {
                    if(flag)
                        controller.hideKeyboard();
                    controller.sendText();
                }
                return true;
            }
            return false;

        // Action 4 is EditorInfo.IME_ACTION_SEND.
        case 4:
            if(flag)
                controller.hideKeyboard();
            controller.sendText();
            return true;

        default:
            return false;
        }
    }
}
