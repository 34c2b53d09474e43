/*
 * Receives integer progress updates, and is handed to FFmpegLauncher's native run.
 */
package com.linecorp.multimedia.transcoding.ffmpeg;

public interface TranscodingProgressUpdatable {
    void updateProgress(int progress);
}
