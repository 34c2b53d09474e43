/*
 * Toggles the soft keyboard on the post end screen: it hides the keyboard when keyboardShown is
 * true and shows it otherwise.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

final class RefreshPostEndRunnable
    implements Runnable
{
    final PostEndEventListener listener;
    
    RefreshPostEndRunnable(PostEndEventListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void run()
    {
        // The keyboard toggles only while the input layout is
        // shown.
        if (listener.postEndActivity.inputLayout.getVisibility() == View.VISIBLE) {
            // The branch follows the activity's keyboardShown flag, which ResetListRunnable also
            // clears.
            if (listener.postEndActivity.keyboardShown) {
                listener.postEndActivity.hideKeyboard();
            } else {
                listener.postEndActivity.showKeyboard(true);
            }
        }
    }
}
