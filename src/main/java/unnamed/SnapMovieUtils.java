/*
 * Helpers for recording with an external movie app and recognising its files. isSnapMovieSupported
 * checks the API level, a camera feature and the CPU ABI. startRecord first makes sure the app's
 * package is installed, offering an install dialog if it is not, then launches its RECORD intent
 * for a result. isSnapMovieFile reads metadata key 6 from a video file and compares it with the
 * app's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import jp.quatenex.line.android.common.AppContextHolder;
import jp.quatenex.line.android.common.access.ImageSize;
import jp.quatenex.line.android.common.passlock.PassLockManager;

public final class SnapMovieUtils
{
    public static boolean isSnapMovieSupported() {
        // Build.CPU_ABI holds only the primary ABI, so a device whose primary ABI is of another
        // kind fails this check.
        return Build.VERSION.SDK_INT >= 11 && AppContextHolder.getContext().getPackageManager().hasSystemFeature("android.hardware.camera") && !TextUtils.isEmpty(Build.CPU_ABI) && Build.CPU_ABI.contains("armeabi-v7a");
    }
    
    /**
     * n is the request code, used both for startActivityForResult and for the install dialog's
     * listener. Returns false when the app is missing, after offering to install it, or when the
     * launch throws SecurityException.
     */
    public static boolean startRecord(final Activity activity, final int n, final ImageSize imageSize, final boolean b) {
        if (ensureInstalled(activity, n)) {
            try {
                // The audio sample rate extra is 22050 for ImageSize.SMALL and 44100 otherwise; b
                // goes out as the extraUseSelect flag.
                activity.startActivityForResult(new Intent("com.linecorp.snapmovie.RECORD").putExtra("extraVideoBitRate", 1000000).putExtra("extraAudioSampleRate", (imageSize == ImageSize.SMALL) ? 22050 : 44100).putExtra("extraFrameRate", 30).putExtra("extraUseSelect", b).putExtra("extraOutDirPath", ""), n);
                // skipNextLock is reached only after startActivityForResult returns without
                // throwing.
                PassLockManager.getInstance().skipNextLock();
                return true;
            }
            catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
    
    private static boolean ensureInstalled(final Activity activity, final int n) {
        if (isInstalled(activity)) {
            return true;
        }
        try {
            // This path shows the install dialog and returns false; an exception while building or
            // showing the dialog is also swallowed and returns false.
            new CommonDialogBuilder(activity).setMessage(StringResources.snapmovie_install).setPositiveButton(StringResources.snapmovie_install_btn, new InstallClickListener(activity, n)).setNegativeButton(StringResources.gallery_cancel, null).show();
            return false;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    private static boolean isInstalled(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether getPackageInfo throws NameNotFoundException matters; the returned info
            // is not used.
            packageManager.getPackageInfo("com.linecorp.snapmovie", 128);
            return true;
        }
        catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }
    
    public static boolean isSnapMovieFile(final File file) {
        // A missing file returns false before any metadata is read.
        if (!file.exists()) {
            return false;
        }
        try {
            final String absolutePath = file.getAbsolutePath();
            // The key list has one entry, so the map ends up holding at most that key.
            final Collection<Integer> asList = Arrays.asList(new Integer[] { 6 });
            final HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
            final MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(absolutePath);
                for (final int intValue : asList) {
                    hashMap.put(intValue, mediaMetadataRetriever.extractMetadata(intValue));
                }
            }
            finally {
                // release runs in finally, so the retriever is freed even when setDataSource or
                // extractMetadata throws.
                mediaMetadataRetriever.release();
            }
            final Object value = hashMap.get(6);
            boolean b = false;
            // A missing value is null, which fails instanceof and yields false. Both the bare tag
            // and the tag wrapped in double quotes are accepted.
            if (value instanceof String) {
                b = (value.equals("Line SnapMovie") || value.equals("\"Line SnapMovie\""));
            }
            return b;
        }
        catch (Exception ex) {
            return false;
        }
    }
}
