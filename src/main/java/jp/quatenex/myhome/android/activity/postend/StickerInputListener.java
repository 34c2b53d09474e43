/*
 * Connects the sticker picker to the comment box. Sticker taps send a comment, package picks
 * insert text at the cursor, searches append text, and close requests close the panel.
 */
package jp.quatenex.myhome.android.activity.postend;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.customview.StickerPickerListener;
import jp.quatenex.line.android.model.StickonData;

import unnamed.PostUtils;

final class StickerInputListener implements StickerPickerListener {

    final PostEndActivity activity;

    StickerInputListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickSticker(StickerInfo info) {
        // With a sticker already selected, the comment is sent without the typed text; otherwise
        // the current input goes with the sticker.
        if (activity.selectedSticker != null) {
            boolean post = activity.sendComment(null, PostUtils.toPostModel(info));
            // The keyboard and panel are closed only when sendComment reports success, so after a
            // failed send the panel stays open.
            if (post) {
                activity.hideKeyboard();
                activity.stickerPanel.close();
            }
        } else {
            boolean post = activity.sendComment(activity.commentInput.getText(), PostUtils.toPostModel(info));
            if (post) {
                activity.hideKeyboard();
                activity.stickerPanel.close();
            }
        }
    }

    @Override
    public final void onPackageSelected(StickonData stickonData) {
        // Pending IME composition is cleared first, so the inserted text is not merged into the
        // word being composed.
        activity.commentInput.clearComposingText();
        int selection = activity.commentInput.getSelectionStart();
        // A null package only clears the composition and inserts nothing.
        if (stickonData != null) {
            activity.commentInput.getEditableText().insert(selection, stickonData.getText());
        }
    }

    @Override
    public final void onSearch(String text) {
        // The text is appended at the end of the input, whatever the cursor position.
        activity.commentInput.getText().append(text);
    }

    @Override
    public final void onClose() {
        activity.stickerPanel.close();
    }
}
