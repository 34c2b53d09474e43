/*
 * Toggles the sticker panel for a PostEndMoreListener and reaches the activity through that
 * listener.
 */
package jp.quatenex.myhome.android.activity.postend;

import jp.quatenex.myhome.android.model2.Post;

import unnamed.PostUtils;

final class OuterRefreshRunnable implements Runnable {

    final PostEndMoreListener outer;

    OuterRefreshRunnable(PostEndMoreListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        if (outer.activity.stickerPanel.isOpened()) {
            outer.activity.stickerPanel.close();
        } else {
            // The copied toast is shown only when opening the panel while the soft keyboard is
            // hidden.
            if (!outer.activity.keyboardShown) {
                Post post = outer.activity.postEndAdapter.post;
                PostUtils.showCopiedToast(outer.activity, post, true);
            }
            outer.activity.stickerPanel.open();
        }
    }
}
