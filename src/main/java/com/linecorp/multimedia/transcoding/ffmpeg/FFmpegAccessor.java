/*
 * Runs an ffmpeg transcode through the native launcher. It loads the launcher library, probes the
 * source with ffprobe into a MediaInfo, takes the argument list from the listener or builds a
 * default one, and then runs it with a progress sink. Every native call is given the encoder
 * library path in the app's native library directory. The default list re-encodes to AAC audio and
 * MPEG-4 video that fits inside 640 by 480, and it undoes the source's rotation tag with transpose
 * filters.
 */
package com.linecorp.multimedia.transcoding.ffmpeg;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.ffmpeg.jni.MediaInfo;

public class FFmpegAccessor {
    private static String TAG = "FFmpegAccessor";

    public static String getEncodingLibraryPath(Context context) {
        // Only the path is built; nothing checks that the file exists.
        return context.getApplicationInfo().nativeLibraryDir + "/libffmpegencoder.so";
    }

    /**
     * @param context
     * @param originalFilePath
     * @param targetFilePath
     * @param listener
     * @param progress
     * @return native method run result
     * @throws Throwable
     */
    public static int convertAV(final Context context, String originalFilePath, String targetFilePath, FFmpegCommandListener listener,
            TranscodingProgressUpdatable progress) throws Throwable {
        final String encodingLibraryPath = getEncodingLibraryPath(context);
        // result when the launcher library cannot be loaded
        int result = 10000;

        // If neither load location works, the method returns the initial result without probing.
        if (!FFmpegLauncher.loadLibrary(context)) {
            return result;
        }

        FFmpegLauncher launcher = new FFmpegLauncher();

        String[] probeCommands = new String[] {
                "ffprobe",
                "-show_streams",
                "-i",
                originalFilePath,
        };

        MediaInfo mediaInfo = new MediaInfo();

        // probe fills mediaInfo; a return of 1000 stops the method with that code, and any other
        // value lets it continue.
        result = launcher.probe(encodingLibraryPath, probeCommands, mediaInfo);

        if (result == 1000) {
            return result;
        }

        List<String> commands = null;
        if (listener != null) {
            // A listener that returns null falls back to the default list.
            commands = listener.onBuildCommand(originalFilePath, targetFilePath, mediaInfo);
        }

        if (commands == null) {
            commands = buildDefaultCommandList(originalFilePath, targetFilePath, mediaInfo);
        }

        String[] ffmpegCommands = new String[commands.size()];
        commands.toArray(ffmpegCommands);

        // The native run's return code becomes this method's result.
        result = launcher.run(encodingLibraryPath, ffmpegCommands, progress);

        return result;
    }

    /**
     * @param context
     */
    public static void cancel(final Context context) {
        // A fresh launcher is used, and its native cancel only links if loadLibrary has already
        // succeeded in this process.
        final String encodingLibraryPath = getEncodingLibraryPath(context);
        FFmpegLauncher launcher = new FFmpegLauncher();
        launcher.cancel(encodingLibraryPath);
    }

    /**
     * Options placed after -i apply to the output, which ends with -y and the target path, so an
     * existing target is overwritten. The output has 96k AAC audio at 22050 Hz, 960k MPEG-4 video
     * with a 60-frame keyframe interval at 30 fps, and faststart places the index at the start of
     * the file.
     */
    private static List<String> buildDefaultCommandList(String originalFilePath, String targetFilePath, MediaInfo mediaInfo) {
        List<String> commandList = new ArrayList<String>();

        commandList.add("ffmpeg");
        commandList.add("-i");
        commandList.add(originalFilePath);
        commandList.add("-shortest");
        commandList.add("-acodec");
        commandList.add("aac");
        commandList.add("-ab");
        commandList.add("96k");
        commandList.add("-ar");
        commandList.add("22050");
        // -strict -2 lets ffmpeg use an encoder it marks as experimental.
        commandList.add("-strict");
        commandList.add("-2");
        commandList.add("-cpuflags");
        commandList.add("neon");
        commandList.add("-sws_flags");
        commandList.add("fast_bilinear");
        commandList.add("-vcodec");
        commandList.add("mpeg4");
        commandList.add("-g");
        commandList.add("60");
        commandList.add("-refs");
        commandList.add("1");
        commandList.add("-vsync");
        commandList.add("0");
        commandList.add("-vb");
        commandList.add("960k");

        final int MAX_WIDTH = 640;
        final int MAX_HEIGHT = 480;

        // The scale is computed from the unrotated source size, and the scale filter runs before
        // any transpose.
        String filterScale = getScaleCommand(mediaInfo.width, mediaInfo.height, MAX_WIDTH, MAX_HEIGHT);
        // transpose=1 turns the picture clockwise and transpose=2 turns it counterclockwise,
        // applied twice for 180; rotate=0 then clears the tag so the output is not rotated a
        // second time.
        if (mediaInfo.rotate == 90) {
            commandList.add("-vf");
            commandList.add(filterScale + ",transpose=1");
            commandList.add("-metadata:s:v:0");
            commandList.add("rotate=0");
        } else if (mediaInfo.rotate == 180) {
            commandList.add("-vf");
            commandList.add(filterScale + ",transpose=2,transpose=2");
            commandList.add("-metadata:s:v:0");
            commandList.add("rotate=0");
        } else if (mediaInfo.rotate == 270) {
            commandList.add("-vf");
            commandList.add(filterScale + ",transpose=2");
            commandList.add("-metadata:s:v:0");
            commandList.add("rotate=0");
        } else {
            commandList.add("-vf");
            commandList.add(filterScale);
        }

        commandList.add("-r");
        commandList.add("30");

        commandList.add("-movflags");
        commandList.add("faststart");

        commandList.add("-y");
        commandList.add(targetFilePath);

        return commandList;
    }

    /**
     * Compares the aspect ratio of the first pair with that of the second and fixes one side at
     * the smaller of the two values; ffmpeg derives the other side from the input aspect a,
     * truncated to an even number. With 1920x1080 against 640x480, 1.78 > 1.33 gives
     * scale=640.0:'trunc(640.0/a/2)*2', which is 640x360; 720x1280 gives 0.56 ≤ 1.33, so the
     * result is scale='trunc(480.0*a/2)*2':480.0, which is 270x480. A zero height produces an
     * infinite or NaN float ratio rather than an exception.
     */
    public static String getScaleCommand(final int targetWidth, final int targetHeight, final int width, final int height) {
        StringBuilder sb = new StringBuilder();
        float originalRatio = (float) targetWidth / targetHeight;
        float targetRatio = (float) width / height;

        sb.append("scale=");

        if (originalRatio > targetRatio) {
            float newWidth = Math.min(targetWidth, width);
            sb.append(newWidth).append(":'trunc(").append(newWidth).append("/a/2)*2'");
        } else {
            float newHeight = Math.min(targetHeight, height);
            sb.append("'trunc(").append(newHeight).append("*a/2)*2':").append(newHeight);
        }

        return sb.toString();
    }

}
