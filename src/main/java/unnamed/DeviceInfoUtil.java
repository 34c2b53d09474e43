/*
 * Static helpers that derive device and app identity strings: a hashed device identifier, a
 * tab-separated client descriptor, a package version label and SIM details. The descriptor and the
 * version label are computed once and cached in static fields. setAppName therefore has to run
 * before the first buildUserAgent call to take effect, and setPackageVersion replaces any lookup.
 * ServerManager and LocalizationManager read these values for request headers and region
 * parameters.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.model.ChatRoom;

public final class DeviceInfoUtil
{
    /**
     * Read only while the descriptor is being built; a later change does not alter an already
     * cached userAgent.
     */
    private static String appName;
    /**
     * Lazily built descriptor, shared by all callers once set.
     */
    private static String userAgent;
    private static String packageVersion;
    /**
     * Optional tag appended after the fixed tag, and only when it is non-empty.
     */
    private static String extraTag;

    private DeviceInfoUtil()
    {
    }

    public static final void setAppName(String paramString)
    {
        appName = paramString;
    }

    public static final void setPackageVersion(String paramString)
    {
        packageVersion = paramString;
    }

    // Returns the MD5 hex digest of the device id, falling back to the MAC address or ANDROID_ID.
    public static String getDeviceId2(Context paramContext)
    {
        String str2;
        // When Build.PRODUCT equals either emulator product name, the emulator branch hashes the
        // current date string, so each call there yields a different id.
        if (!"google_sdk".equals(Build.PRODUCT) && !"sdk".equals(Build.PRODUCT))
        {
            // The telephony device id is preferred; the other sources are tried only when it is
            // null.
            str2 = ((TelephonyManager)paramContext.getSystemService("phone")).getDeviceId();
            if (str2 == null)
            {
                WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
                // When a Wi-Fi manager and its connection info are present, a non-empty MAC is
                // used with colons stripped. An empty MAC leaves the value null and leads to the
                // exception below. ANDROID_ID is consulted only when the manager or its connection
                // info is absent.
                if ((localWifiManager != null) && (localWifiManager.getConnectionInfo() != null))
                {
                    String str4 = localWifiManager.getConnectionInfo().getMacAddress();
                    str2 = StringUtils.isNotEmpty(str4) ? str4.replace(":", "") : str2;
                }
                else
                {
                    str2 = Settings.Secure.getString(paramContext.getContentResolver(), "android_id");
                }
                if (str2 == null)
                    throw new RuntimeException("device id is null...!!!");
            }
        }
        else
        {
            Log.w("DeviceInfoUtil", "This is an emulator");
            str2 = new Date().toString();
        }
        StringBuilder localStringBuilder = new StringBuilder();
        try
        {
            // The digest is taken over the platform default charset bytes. Each of the 16 digest
            // bytes becomes two lowercase hex digits, giving a 32-character string.
            byte[] arrayOfByte = MessageDigest.getInstance("MD5").digest(str2.getBytes());
            for (byte b : arrayOfByte)
            {
                String str3 = Integer.toHexString(0xFF & b);
                // Integer.toHexString drops the leading zero: byte 0x0A gives "a", which is padded
                // here to "0a" so every byte keeps two digits.
                if (str3.length() == 1)
                    localStringBuilder.append('0');
                localStringBuilder.append(str3);
            }
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
            Log.e("DeviceInfoUtil", "can't use MD5 algorithm", localNoSuchAlgorithmException);
            // The absence of MD5 is treated as fatal rather than returning a partial id.
            throw new RuntimeException(localNoSuchAlgorithmException);
        }
        return localStringBuilder.toString();
    }

    public static String buildUserAgent(Context paramContext)
    {
        // Double-checked locking: the unsynchronized test skips the lock once the value is cached,
        // and the second test stops two racing threads from both building it.
        if (userAgent == null)
        {
            synchronized (DeviceInfoUtil.class)
            {
                if (userAgent == null)
                {
                    String str2;
                    try
                    {
                        String str3 = paramContext.getPackageName();
                        // Only the first call's context is used, because later calls return the
                        // cached string.
                        str2 = paramContext.getPackageManager().getPackageInfo(str3, 0).versionName;
                    }
                    catch (PackageManager.NameNotFoundException localNameNotFoundException)
                    {
                        Log.e("DeviceInfoUtil", "unknown version name...", localNameNotFoundException);
                        // The fallback value keeps the field count unchanged when the package
                        // lookup fails.
                        str2 = "unknown";
                    }
                    StringBuilder localStringBuilder = new StringBuilder();
                    localStringBuilder.append(appName).append("\t");
                    localStringBuilder.append(str2).append("\t");
                    localStringBuilder.append("Android OS").append("\t");
                    // Tabs are removed from the OS release because tab is the field separator.
                    // Without tags the result is appName, "1.2", "Android OS" and "4.4" joined by
                    // tabs, for version 1.2 on release 4.4.
                    localStringBuilder.append(Build.VERSION.RELEASE.replace("\t", ""));
                    StringBuilder localStringBuilder1 = new StringBuilder();
                    List localList = new ArrayList();
                    // Tags follow a single semicolon and are themselves tab-joined. With no tags,
                    // nothing is appended, not even the semicolon.
                    if (ObsMediaFacade.getService().getChatRoom() == ChatRoom.AU_SMARTPASS)
                        localList.add("CMT_AUSP");
                    if (StringUtils.isNotEmpty(extraTag))
                        localList.add(extraTag);
                    if (localList.size() > 0)
                        localStringBuilder1.append(";").append(StringUtils.join(localList, "\t"));
                    localStringBuilder.append(localStringBuilder1.toString());
                    userAgent = localStringBuilder.toString();
                }
            }
        }
        return userAgent;
    }

    public static String getUserAgent()
    {
        // Uses the application context, so callers need no context of their own.
        return buildUserAgent(ApplicationHolder.getApplication());
    }

    public static String getPackageVersion()
    {
        // Cached after the first call, including the fallback, so a failed lookup is not retried
        // in this process.
        if (packageVersion == null)
        {
            Context localContext = ApplicationHolder.getApplication();
            StringBuilder localStringBuilder = new StringBuilder();
            try
            {
                String str = localContext.getPackageName();
                // Flag 128 is PackageManager.GET_META_DATA. Only versionName is read, and it is
                // placed after a fixed prefix.
                localStringBuilder.append("Line/").append(localContext.getPackageManager().getPackageInfo(str, 128).versionName);
                packageVersion = localStringBuilder.toString();
            }
            catch (Exception localException)
            {
                Log.e("DeviceInfoUtil", "getting PackageVersion error: " + localException.getMessage(), localException);
                packageVersion = "LA/UK";
            }
        }
        return packageVersion;
    }

    public static final String getSimOperator()
    {
        TelephonyManager localTelephonyManager = (TelephonyManager)ApplicationHolder.getApplication().getSystemService("phone");
        // Null when the telephony service is unavailable.
        if (localTelephonyManager != null)
            return localTelephonyManager.getSimOperator();
        return null;
    }

    public static final String getSimCountryIso()
    {
        TelephonyManager localTelephonyManager = (TelephonyManager)ApplicationHolder.getApplication().getSystemService("phone");
        if (localTelephonyManager != null)
        {
            String str = localTelephonyManager.getSimCountryIso();
            // Upper-cased with the default locale. Null when there is no telephony service or no
            // value.
            if (str != null)
                return str.toUpperCase();
        }
        return null;
    }
}
