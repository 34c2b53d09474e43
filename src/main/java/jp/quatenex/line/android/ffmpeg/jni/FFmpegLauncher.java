/*
 * Loads the launcher native library once and exposes its three native calls, each of which takes
 * the path of a separate encoder library.
 */
package jp.quatenex.line.android.ffmpeg.jni;

import android.content.Context;

public class FFmpegLauncher
{
    private static boolean loaded = false;

    public static final boolean load(Context context)
    {
        if (!loaded)
        {
            try
            {
                String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
                System.load(nativeLibDir + "/libffmpeglauncher.so");
                loaded = true;
            }
            catch (Throwable t1)
            {
                // After a failure in the app's native library folder, tries the system library
                // folder; if both fail, loaded stays false and the next call tries again.
                if (!loaded)
                {
                    try
                    {
                        System.load("/system/lib/libffmpeglauncher.so");
                        loaded = true;
                    }
                    catch (Throwable e)
                    {
                    }
                }
            }
        }
        return loaded;
    }

    public native int run(String libPath, String[] cmds, TranscodingProgressUpdatable callback);

    public native int probe(String libPath, String[] cmds, MediaInfo info);

    public native int cancel(String libPath);
}
