/*
 * Transcodes a video by probing it with an ffprobe command and then running an ffmpeg command,
 * both through FFmpegLauncher's native calls with the encoder library path. It returns 10000 when
 * the native library cannot load, returns the probe result when that equals 1000, and otherwise
 * returns the run result. The rotation found by the probe decides the video filter chain.
 */
package jp.quatenex.line.android.ffmpeg.jni;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationContextHolder;

public final class FFmpegTranscoder
{
    private static String logTag = "FFmpegAccessor";

    private static String getEncoderLibraryPath(Context context)
    {
        ApplicationInfo ai = context.getApplicationInfo();
        String nativeLibDir = ai.nativeLibraryDir;
        return nativeLibDir + "/libffmpegencoder.so";
    }

    public static int transcode(String inputPath, String outputPath, TranscodingProgressUpdatable callback)
    {
        int result;

        Application app = ApplicationContextHolder.getApplication();
        String libPath = getEncoderLibraryPath(app);

        if (!FFmpegLauncher.load(app))
        {
            result = 10000;
        }
        else
        {
            FFmpegLauncher launcher = new FFmpegLauncher();
            String[] probeCmd = {"ffprobe", "-show_streams", "-i", inputPath};

            MediaInfo info = new MediaInfo();
            result = launcher.probe(libPath, probeCmd, info);
            // Any other probe result, non-zero ones included, goes on to the run with whatever
            // MediaInfo holds; rotate stays 0 if the probe set nothing.
            if (result == 1000)
            {
                return result;
            }

            List<String> commands = new ArrayList<String>();
            commands.add("ffmpeg");
            commands.add("-i");
            commands.add(inputPath);
            commands.add("-shortest");
            commands.add("-acodec");
            commands.add("aac");
            commands.add("-ab");
            commands.add("96k");
            commands.add("-ar");
            commands.add("22050");
            commands.add("-strict");
            commands.add("-2");
            commands.add("-cpuflags");
            commands.add("neon");
            commands.add("-sws_flags");
            commands.add("fast_bilinear");
            commands.add("-vcodec");
            commands.add("mpeg4");
            commands.add("-g");
            commands.add("60");
            commands.add("-refs");
            commands.add("1");
            commands.add("-vsync");
            commands.add("0");
            commands.add("-vb");
            commands.add("960k");
            // Scaling caps the width at 640 and derives an even height from the aspect ratio
            // before turning: 1920x1080 gives 640 wide and trunc(360/2)*2 = 360 high, then
            // transpose=1 makes it 360x640. Setting rotate=0 in the metadata stops players from
            // turning the output again.
            if (info.rotate == 90)
            {
                commands.add("-vf");
                commands.add("scale='min(iw,640)':'trunc(ow/a/2)*2',transpose=1");
                commands.add("-metadata:s:v:0");
                commands.add("rotate=0");
            }
            else if (info.rotate == 180)
            {
                // Two counterclockwise quarter turns give the 180 degree rotation.
                commands.add("-vf");
                commands.add("scale='min(iw,640)':'trunc(ow/a/2)*2',transpose=2,transpose=2");
                commands.add("-metadata:s:v:0");
                commands.add("rotate=0");
            }
            else if (info.rotate == 270)
            {
                // A 270 tag gets one counterclockwise quarter turn, against the single clockwise
                // turn used for 90.
                commands.add("-vf");
                commands.add("scale='min(iw,640)':'trunc(ow/a/2)*2',transpose=2");
                commands.add("-metadata:s:v:0");
                commands.add("rotate=0");
            }
            else
            {
                // Any other rotate value, 0 included, is only scaled, and its rotate metadata is
                // left as it is.
                commands.add("-vf");
                commands.add("scale='min(iw,640)':'trunc(ow/a/2)*2'");
            }
            commands.add("-r");
            commands.add("30");
            commands.add("-movflags");
            commands.add("faststart");
            commands.add("-y");
            commands.add(outputPath);

            String[] ffmpegCmd = new String[commands.size()];
            commands.toArray(ffmpegCmd);

            result = launcher.run(libPath, ffmpegCmd, callback);
        }

        return result;
    }

    /**
     * Needs the native library already loaded, for example by transcode, because cancel is a
     * native method and calling it before the load throws UnsatisfiedLinkError.
     */
    public static void cancelTranscoding()
    {
        Application app = ApplicationContextHolder.getApplication();
        String libPath = getEncoderLibraryPath(app);
        FFmpegLauncher launcher = new FFmpegLauncher();
        launcher.cancel(libPath);
    }
}
