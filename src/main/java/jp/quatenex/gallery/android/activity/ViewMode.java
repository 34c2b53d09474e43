package jp.quatenex.gallery.android.activity;

/**
 * What the photo detail screen shows over the image: the filter panel, the menu bars, or nothing.
 */
enum ViewMode {
    FILTER_MODE(0), MENU_MODE(1), PHOTO_MODE(2);

    private final int value;

    ViewMode(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }

    static ViewMode fromValue(int value) {
        for (ViewMode mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return FILTER_MODE;
    }
}
