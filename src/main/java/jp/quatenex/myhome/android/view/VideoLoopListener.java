/*
 * Completion listener that reloads the finished video from its file and prepares the player again.
 * It then either restarts playback or sets the first completion flag to false. setup must be
 * called before playback ends, because onCompletion uses the player, file and flag array stored
 * there.
 */
package jp.quatenex.myhome.android.view;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;

public final class VideoLoopListener implements MediaPlayer.OnCompletionListener {

    private MediaPlayer player;

    private File videoFile;

    private LoopCondition loopCondition;

    private boolean[] completionFlags;

    public final void setup(MediaPlayer player, File videoFile, boolean[] completionFlags) {
        this.player = player;
        this.videoFile = videoFile;
        this.completionFlags = completionFlags;
    }

    public final void setLoopCondition(LoopCondition loopCondition) {
        this.loopCondition = loopCondition;
    }

    public final void onCompletion(MediaPlayer mp) {
        // With no condition set, the video always loops.
        boolean loop = loopCondition == null || loopCondition.shouldLoop();

        try {
            // Reset returns the player to the idle state so that a new data source can be set.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Opening the file holds SnapMovieView.lock, the same lock VideoOpenHandler takes for
            // this step. The range passed covers the whole file, and the stream is closed once
            // setDataSource returns.
            synchronized (SnapMovieView.lock) {
                FileInputStream in = new FileInputStream(videoFile);
                try {
                    player.setDataSource(in.getFD(), 0, videoFile.length());
                } finally {
                    in.close();
                }
            }
            player.prepare();

            if (loop) {
                player.start();
            } else {
                // When not looping, the player is left prepared but not started, and the flag
                // array shared with VideoOpenThread's creator is updated.
                completionFlags[0] = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
