/*
 * Progress callback passed through to the native run method.
 */
package jp.quatenex.line.android.ffmpeg.jni;

public interface TranscodingProgressUpdatable
{
    void updateProgress(int converted);
}
