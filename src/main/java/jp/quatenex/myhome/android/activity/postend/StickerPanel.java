package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

/**
 * The sticker picker area under the comment input: shown or hidden.
 */
final class StickerPanel {
    private final View view;
    long packageId;
    long stickerId;

    StickerPanel(View view) {
        this.view = view;
    }

    boolean isOpened() {
        return view.getVisibility() == View.VISIBLE;
    }

    void open() {
        view.setVisibility(View.VISIBLE);
    }

    void close() {
        view.setVisibility(View.GONE);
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
