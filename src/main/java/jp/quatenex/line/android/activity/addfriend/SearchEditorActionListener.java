/*
 * Keyboard action handler for the search field.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AddFriendByUserIdActivity activity;

    SearchEditorActionListener(AddFriendByUserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_ACTION_UNSPECIFIED; both start a search
        // and consume the event, and other actions return false so default handling runs.
        if (i == 3 || i == 0) {
            this.activity.search();
            return true;
        }
        return false;
    }
}
