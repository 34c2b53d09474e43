/*
 * Moves the cursor to the end of the chat input and asks the input method, with no flags, to show
 * the soft keyboard for it.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable
    implements Runnable
{
    final ChatInputController controller;

    ShowKeyboardRunnable(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void run()
    {
        controller.editText.setSelection(controller.editText.getText().length());
        ((InputMethodManager)controller.context.getSystemService("input_method")).showSoftInput(controller.editText, 0);
    }
}
