/*
 * Keeps the link dialog's buttons in step with its input. On every text change it hides the paste
 * button and enables confirm only while the field holds non-blank text.
 */
package jp.quatenex.linecafe.android.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import unnamed.StringUtils;
import unnamed.NullSafeViewUtils;

final class LinkInputTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int before, final int count) {}

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        NullSafeViewUtils.setVisibility(dialog.pasteButton, View.GONE);
        // Reads the field itself rather than s, and a null Editable counts as empty.
        String inputText = dialog.inputField.getText() == null ? "" : dialog.inputField.getText().toString();
        dialog.confirmButton.setEnabled(!StringUtils.isBlank(inputText));
    }

    LinkInputTextWatcher(final LinkInputDialog logicLinkInputDialog) {
        dialog = logicLinkInputDialog;
    }

    final LinkInputDialog dialog;
}
