/*
 * Loads the native launcher library once per process and exposes its run, probe and cancel calls,
 * each of which is given the path of the encoder library to use.
 */
package com.linecorp.multimedia.transcoding.ffmpeg;

import android.content.Context;

import jp.quatenex.line.android.ffmpeg.jni.MediaInfo;

public class FFmpegLauncher {

    private final static String LIBRARY_FILENAME = "libffmpeglauncher.so";
    private final static String SYSTEM_LIB_LIBRARY_FILEPATH = "/system/lib/" + LIBRARY_FILENAME;

    /**
     * Static, so after one successful load every later call skips loading.
     */
    private static boolean isLoaded = false;

    public FFmpegLauncher() {
    }

    public native int run(String ffmpegLibraryPath, String[] ffmpegCommands, TranscodingProgressUpdatable progress);
    public native int probe(String ffmpegLibraryPath, String[] ffmpegCommands, MediaInfo mediaInfo);
    public native int cancel(String ffmpegLibraryPath);

    public static final boolean loadLibrary(Context c) {
        if (isLoaded == false) {
            try {
                // The app's own native directory is tried first; any Throwable moves on to the
                // system path, and if that also fails the method returns false.
                System.load(c.getApplicationInfo().nativeLibraryDir + "/" + LIBRARY_FILENAME);
                isLoaded = true;
            } catch (Throwable e) {
                // fall back to the system library directory
                if (isLoaded == false) {
                    try {
                        System.load(SYSTEM_LIB_LIBRARY_FILEPATH);
                        isLoaded = true;
                    } catch (Throwable e2) {
                    }
                }
            }
        }
        return isLoaded;
    }
}
