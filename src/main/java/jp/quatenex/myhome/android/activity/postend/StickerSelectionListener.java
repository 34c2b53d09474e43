/*
 * Records the sticker that is picked or cleared in the activity and then rechecks whether the send
 * button should be enabled.
 */
package jp.quatenex.myhome.android.activity.postend;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.customview.StickerItemListener;

import unnamed.CommonsLangStringUtils;

final class StickerSelectionListener implements StickerItemListener {

    final PostEndActivity activity;

    StickerSelectionListener(PostEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStickerSelected(StickerInfo sticker) {
        activity.selectedSticker = sticker;
        updateSendButton();
    }

    @Override
    public final void onCleared() {
        activity.selectedSticker = null;
        updateSendButton();
    }

    /**
     * This rule is the same one InputTextWatcher applies: enabled when the text is not blank or a
     * sticker is selected. For example, empty text with a chosen sticker enables sending.
     */
    private void updateSendButton() {
        boolean blank = CommonsLangStringUtils.isBlank(activity.commentInput.getText().toString());
        activity.sendButton.setEnabled(!blank || activity.selectedSticker != null);
    }
}
