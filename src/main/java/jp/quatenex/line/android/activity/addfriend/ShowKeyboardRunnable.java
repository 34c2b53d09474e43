/*
 * Runnable that asks the system input method service to show the soft keyboard for the activity's
 * search input, with flags 0.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final AddFriendByUserIdActivity activity;

    ShowKeyboardRunnable(AddFriendByUserIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.searchInput, 0);
    }
}
