package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.access.StickerInfo;

/**
 * Receives the sticker picked in the chat's sticker panel.
 */
interface DialogStickerClickListener {
    void onClickSticker(StickerInfo stickerInfo);
}
