package jp.quatenex.grouphome.android.view.post;

import android.content.Context;

import java.io.File;

import jp.quatenex.myhome.android.view.SnapMovieView;
import jp.quatenex.myhome.android.view.VideoOpenCallback;

/**
 * The movie surface of a snap movie post: opens a downloaded file and plays it, muted or not.
 */
final class PostSnapMoviePlayer extends SnapMovieView {

    private boolean muted;

    PostSnapMoviePlayer(Context context, VideoOpenCallback callback) {
        super(context, callback);
    }

    final void open(File file, boolean muted) {
        if (muted) {
            mute();
        }
        startRecording(file);
    }

    final File getMovieFile() {
        return getOutputFile();
    }

    final void play() {
        startPlayback();
    }

    final boolean isMuted() {
        return muted;
    }

    final void mute() {
        muted = true;
        pauseLoop();
    }

    final void unmute() {
        muted = false;
        resumeLoop();
    }
}
