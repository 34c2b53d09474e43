/*
 * Holds stream details filled by the native probe; transcoding reads only rotate.
 */
package jp.quatenex.line.android.ffmpeg.jni;

public class MediaInfo
{
    public String videoCodec;
    public int width;
    public int height;
    public int rotate;
    public String audioCodec;
}
