/*
 * Refreshes the controller's send state after each edit of the chat input, but only while
 * inputEnabled is set; the before-change and on-change callbacks do nothing.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.text.Editable;
import android.text.TextWatcher;

final class EditorTextWatcher implements TextWatcher
{
    final ChatInputController controller;

    EditorTextWatcher(ChatInputController chatinputcontroller)
    {
        controller = chatinputcontroller;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Edits made while input is disabled leave the send state as it was.
        if(controller.inputEnabled)
            controller.updateSendState();
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
