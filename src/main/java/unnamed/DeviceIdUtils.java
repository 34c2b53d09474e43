/*
 * Builds a 32-character hex identifier by hashing a device-derived value together with the current
 * timestamp. generateDeviceId picks the source value, md5Hex hashes it, and padTo32Chars forces
 * the length to exactly 32. The per-thread formatter from HourFormatHolder can then append a UTC
 * hour stamp. Because the millisecond timestamp is part of the hashed input, calls made at
 * different times normally give different identifiers.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

public final class DeviceIdUtils
{
  /**
   * Raw ThreadLocal whose per-thread value is the SimpleDateFormat built by HourFormatHolder; each
   * use casts it back.
   */
  private static final ThreadLocal dateFormatHolder = new HourFormatHolder();

  public static String getDeviceId(Context paramContext)
  {
    return generateDeviceId(paramContext, false);
  }

  /**
   * Source order: the emulator product names use the current date text. Otherwise a missing
   * telephony service gives a random UUID, and a telephony device ID is used when present. Failing
   * that come the Wi-Fi MAC without colons, then the android_id setting, then a random UUID. When
   * the flag is true, "." and the yyMMddHH UTC stamp are appended, giving 32 + 1 + 8 = 41
   * characters.
   */
  public static String generateDeviceId(Context paramContext, boolean paramBoolean)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    String localObject;
    if (("google_sdk".equals(Build.PRODUCT)) || ("sdk".equals(Build.PRODUCT)))
    {
      ControllerFacade.flush();
      localObject = new Date().toString();
    }
    else
    {
      TelephonyManager localTelephonyManager = (TelephonyManager)paramContext.getSystemService("phone");
      if (localTelephonyManager == null)
      {
        localObject = UUID.randomUUID().toString();
      }
      else
      {
        localObject = localTelephonyManager.getDeviceId();
        if (localObject == null)
        {
          WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
          if ((localWifiManager != null) && (localWifiManager.getConnectionInfo() != null) && (localWifiManager.getConnectionInfo().getMacAddress() != null))
            localObject = localWifiManager.getConnectionInfo().getMacAddress().replace(":", "");
          else
            localObject = Settings.Secure.getString(paramContext.getContentResolver(), "android_id");
          if (localObject == null)
            localObject = UUID.randomUUID().toString();
        }
      }
    }
    localStringBuffer.append(localObject).append(new Timestamp(System.currentTimeMillis()).toString());
    // md5Hex normally yields 32 hex characters. Its fallback UUID text has 36, which padTo32Chars
    // cuts to the first 32.
    String str = padTo32Chars(md5Hex(localStringBuffer.toString()));
    if (paramBoolean)
      str = new StringBuffer().append(str).append(".").append(((SimpleDateFormat)dateFormatHolder.get()).format(Long.valueOf(System.currentTimeMillis()))).toString();
    return str;
  }

  private static String padTo32Chars(String paramString)
  {
    int i = paramString.length();
    if (32 != i)
    {
      if (32 < i)
      {
        paramString = paramString.substring(0, 32);
      }
      else
      {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(paramString);
        // Shorter input is filled with hex digits from a time-seeded Random, one per nextInt(16);
        // a 30-character input gains 2 digits.
        Random localRandom = new Random(System.currentTimeMillis());
        while (localStringBuilder.length() < 32)
          localStringBuilder.append(Integer.toHexString(localRandom.nextInt(16)));
        paramString = localStringBuilder.toString();
      }
    }
    return paramString;
  }

  private static String md5Hex(String paramString)
  {
    StringBuilder localStringBuilder1 = new StringBuilder();
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      byte[] arrayOfByte = localMessageDigest.digest(paramString.getBytes());
      int i = arrayOfByte.length;
      for (int j = 0; j < i; j++)
      {
        // Masking with 0xFF makes the byte unsigned, and a single digit gets a leading '0', so
        // byte 10 becomes "0a" and the 16 digest bytes give 32 characters.
        String str = Integer.toHexString(arrayOfByte[j] & 0xFF);
        if (str.length() == 1)
          localStringBuilder1.append('0');
        localStringBuilder1.append(str);
      }
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
      ControllerFacade.initialize();
      return UUID.randomUUID().toString();
    }
    return localStringBuilder1.toString();
  }
}
