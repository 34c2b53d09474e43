package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.access.StickerInfo;

/**
 * What an input bar asks its screen to do: the typed text or a sticker to send, and the attach
 * menu's choices.
 */
public interface ChatInputListener {
    void onInputChanged();

    void onSendText(String text);

    void onSendSticker(StickerInfo stickerInfo);

    void onGalleryClick();

    void onCameraClick();

    void onVoiceClick();

    void onLocationClick();

    void onContactClick();

    void onFileClick();

    void onVideoClick();

    void onMusicClick();

    void onGiftClick();

    void onKeepClick();

    void onStickerShopClick();
}
