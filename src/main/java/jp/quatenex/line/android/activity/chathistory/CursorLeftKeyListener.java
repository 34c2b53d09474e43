/*
 * Key listener that swallows a left-arrow press when the cursor sits at the very start of the chat
 * input.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.KeyEvent;
import android.view.View;

final class CursorLeftKeyListener
    implements View.OnKeyListener
{
    final ChatInputController controller;

    CursorLeftKeyListener(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        // Code 21 is KeyEvent.KEYCODE_DPAD_LEFT and action 0 is ACTION_DOWN; a null event, a
        // selection or a cursor past 0 returns false.
        return i == 21 && keyevent != null && keyevent.getAction() == 0 && controller.editText.getSelectionStart() == 0 && controller.editText.getSelectionEnd() == 0;
    }
}
