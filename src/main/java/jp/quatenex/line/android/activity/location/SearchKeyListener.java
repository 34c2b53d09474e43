/*
 * Starts a keyword search when Enter is released in the search field, passing the trimmed text to
 * SelectLocationActivity.searchKeyword.
 */
package jp.quatenex.line.android.activity.location;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import unnamed.StringUtils;

final class SearchKeyListener implements View.OnKeyListener {
    final SelectLocationActivity activity;

    SearchKeyListener(SelectLocationActivity selectLocationActivity) {
        this.activity = selectLocationActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter key released
        if (keyEvent.getAction() != 1 || keyCode != 66) {
            return false;
        }
        Editable text = this.activity.searchEditText.getText();
        // When the text is null or blank, the listener returns false, so the key event continues
        // to normal handling.
        if (text == null) {
            return false;
        }
        String keyword = text.toString();
        if (!StringUtils.isNotBlank(keyword)) {
            return false;
        }
        // Returning true consumes the Enter release. Every other key action returns false above.
        SelectLocationActivity.searchKeyword(this.activity, keyword.trim());
        return true;
    }
}
