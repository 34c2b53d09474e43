package jp.quatenex.myhome.android.activity.postend;

import android.view.View;

/**
 * The sticker picker area under the comment input: shown or hidden.
 */
final class StickerPanel {
    private final View view;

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
}
