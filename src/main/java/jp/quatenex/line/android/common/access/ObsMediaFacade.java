/*
 * A static entry point to the ObsMediaService implementation. The service is looked up by
 * interface type from BeanContainerImpl and cached. Every other method obtains it through
 * getService and forwards its arguments unchanged. isLegacyMode and isModernMode ignore the
 * service and return the constants false and true.
 */
package jp.quatenex.line.android.common.access;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import unnamed.BeanContainerImpl;

public class ObsMediaFacade
{
    /**
     * Stays null until the first getService call. If the container returns null, the lookup is
     * repeated on the next call.
     */
    private static ObsMediaService service = null;

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private ObsMediaFacade()
    {
    }

    /**
     * Both the method modifier and the inner block lock ObsMediaFacade.class, so callers never see
     * a half-finished lookup. The bean is fetched again only while the cached value is null.
     */
    public static synchronized ObsMediaService getService()
    {
        if (service == null)
        {
            synchronized (ObsMediaFacade.class)
            {
                if (service == null)
                {
                    service = (ObsMediaService)BeanContainerImpl.getInstance().getBean(ObsMediaService.class);
                }
            }
        }
        return service;
    }

    public static boolean isLegacyMode()
    {
        // The call forces the lazy lookup before the constant result is returned; isModernMode
        // does the same.
        getService();
        return false;
    }

    public static boolean isModernMode()
    {
        getService();
        return true;
    }

    public static String getUserMid()
    {
        ObsMediaService s = getService();
        return s.getUserMid();
    }

    public static String getUserName()
    {
        ObsMediaService s = getService();
        return s.getUserName();
    }

    public static String getServerUrl(ServerType serverType)
    {
        ObsMediaService s = getService();
        return s.getServerUrl(serverType);
    }

    public static ImageSize getImageSize()
    {
        ObsMediaService s = getService();
        return s.getImageSize();
    }

    public static File getFileFromUri(Uri uri)
    {
        ObsMediaService s = getService();
        return s.getFileFromUri(uri);
    }

    public static File getCacheFile(String url)
    {
        ObsMediaService s = getService();
        return s.getCacheFile(url);
    }

    public static void sendImage(Activity activity, Uri uri, OBSCopyInfo info, int requestCode)
    {
        ObsMediaService s = getService();
        s.sendImage(activity, uri, info, requestCode);
    }

    public static Exception validateFile(File file)
    {
        ObsMediaService s = getService();
        return s.validateFile(file);
    }

    public static void cancelUpload(String path)
    {
        ObsMediaService s = getService();
        s.cancelUpload(path);
    }

    public static boolean isFeatureEnabled()
    {
        ObsMediaService s = getService();
        return s.isFeatureEnabled();
    }

    public static boolean isUrlValid(String url)
    {
        ObsMediaService s = getService();
        return s.isUrlValid(url);
    }

    public static String getLocale()
    {
        ObsMediaService s = getService();
        return s.getLocale();
    }

    public static boolean isOnline()
    {
        ObsMediaService s = getService();
        return s.isOnline();
    }
}
