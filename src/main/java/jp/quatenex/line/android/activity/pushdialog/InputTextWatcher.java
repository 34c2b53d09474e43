/*
 * Calls InputPanel.updateState with saving on every text change, so the send button and the stored
 * draft follow each keystroke; the before and after callbacks do nothing.
 */
package jp.quatenex.line.android.activity.pushdialog;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher
{
    final InputPanel inputPanel;

    InputTextWatcher(InputPanel inputPanel)
    {
        this.inputPanel = inputPanel;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        this.inputPanel.updateState(true);
    }

    public final void afterTextChanged(Editable e) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
