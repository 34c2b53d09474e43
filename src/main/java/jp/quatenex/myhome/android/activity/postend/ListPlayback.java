package jp.quatenex.myhome.android.activity.postend;

import unnamed.TimelineImageLoader;

/**
 * Holds back image and sticker loading while the list flings.
 */
final class ListPlayback {
    private final TimelineImageLoader loader;

    ListPlayback(TimelineImageLoader loader) {
        this.loader = loader;
    }

    void pause() {
        loader.pauseLoading();
    }

    void resume() {
        loader.resumeLoading();
    }
}
