/*
 * Keeps the send button's enabled state in step with the comment text as it is typed.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.text.Editable;
import android.text.TextWatcher;

import unnamed.CommonsLangStringUtils;

final class InputTextWatcher implements TextWatcher {

    final PostEndActivity activity;

    InputTextWatcher(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only this callback acts, because it fires on every edit; the other two are left empty.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean blank = CommonsLangStringUtils.isBlank(s.toString());
        // The rule matches StickerSelectionListener: send is enabled when the text is not blank or
        // a sticker is selected. For example, text of "   " with no sticker disables it.
        activity.sendButton.setEnabled(!blank || activity.selectedSticker != null);
    }
}
