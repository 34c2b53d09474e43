/*
 * Forwards clicks on a ClickableStyleSpanTextView to that view's own click listener, but only when
 * a listener is set and the view's consumed flag is false.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

final class ClickDelegateListener implements View.OnClickListener {
    final ClickableStyleSpanTextView view;

    ClickDelegateListener(ClickableStyleSpanTextView view) {
        this.view = view;
    }

    public final void onClick(View v) {
        if (view.clickListener != null && !view.consumed) {
            view.clickListener.onClick(v);
        }
    }
}
