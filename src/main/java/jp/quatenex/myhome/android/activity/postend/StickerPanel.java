package jp.quatenex.myhome.android.activity.postend;

import jp.quatenex.line.android.activity.chathistory.ESKDialogView;

/**
 * The sticker picker area under the comment input: shown or hidden.
 */
final class StickerPanel {
    private final ESKDialogView view;
    long packageId;
    long stickerId;

    StickerPanel(ESKDialogView view) {
        this.view = view;
    }

    boolean isOpened() {
        return view.isOpen();
    }

    void open() {
        view.open();
    }

    void close() {
        view.close();
    }

    void reset() {
        packageId = 0;
        stickerId = 0;
    }

    void selectPackage(long id) {
        packageId = id;
        open();
    }

    void selectSticker(long id) {
        stickerId = id;
        open();
    }
}
