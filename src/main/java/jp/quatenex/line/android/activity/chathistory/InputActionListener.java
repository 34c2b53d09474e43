package jp.quatenex.line.android.activity.chathistory;

import jp.quatenex.line.android.common.access.StickerInfo;

/**
 * What the chat input bar asks its screen to do: send, and the attach menu's and sticker panel's
 * choices.
 */
public interface InputActionListener {
    void onSendText(String text);

    void sendText();

    void onInputTouched();

    void onStickerSelected(StickerInfo stickerInfo);

    void onStickerPanelOpened();

    void onTakePhoto();

    void onChoosePhoto();

    void onShareLocation();

    void onTakeVideo();

    void onChooseVideo();

    void onVoiceMessage();

    void onLineCamera();

    void onShareContact();

    void onSnapMovie();
}
