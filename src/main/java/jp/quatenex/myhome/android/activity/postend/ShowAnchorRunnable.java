/*
 * Shows the more-menu popup anchored to a view. When the soft keyboard is up, one run only hides
 * the keyboard and does not show the menu.
 */
package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

import jp.quatenex.myhome.android.model2.Post;

import unnamed.DisplayUtils;

final class ShowAnchorRunnable implements Runnable {

    final PostEndActivity activity;

    final Post post;

    final View anchorView;

    ShowAnchorRunnable(PostEndActivity activity, Post post, View anchorView) {
        this.activity = activity;
        this.post = post;
        this.anchorView = anchorView;
    }

    @Override
    public final void run() {
        if (activity.keyboardShown) {
            activity.hideKeyboard();
        } else {
            // Both offset arguments are -10 dp converted to pixels for the device's screen
            // density.
            activity.moreMenuPopup.showAnchored(post, anchorView, DisplayUtils.dpToPx(activity, -10.0F), DisplayUtils.dpToPx(activity, -10.0F));
        }
    }
}
