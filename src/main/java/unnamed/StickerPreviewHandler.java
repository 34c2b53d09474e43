/*
 * Tracks the sticker picked in the picker preview. It stores or clears the sticker on the
 * controller and recomputes send after each change.
 */
package unnamed;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.customview.StickerItemListener;

final class StickerPreviewHandler implements StickerItemListener {
    final CommentInputController owner;

    StickerPreviewHandler(CommentInputController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onStickerSelected(StickerInfo sticker) {
        this.owner.selectedSticker = sticker;
        this.updateSendButton();
    }

    @Override
    public final void onCleared() {
        this.owner.selectedSticker = null;
        this.updateSendButton();
    }

    /**
     * Send is enabled when the text is not blank or a sticker is selected. For example, text "  "
     * with no sticker leaves send disabled, while any selected sticker enables it.
     */
    private void updateSendButton() {
        boolean isTextBlank;
        if(CommonsLangStringUtils.isBlank(this.owner.inputText.getText().toString())) {
            isTextBlank = true;
        }
        else {
            isTextBlank = false;
        }

        this.owner.sendButton.setEnabled(!isTextBlank || this.owner.selectedSticker != null);
    }
}
