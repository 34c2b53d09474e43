/*
 * Builds a browser-style user agent from the given prefix, the app's version name, the platform
 * release, the configured locale and the device build. An empty or null prefix returns "" before
 * the context is touched. A failed package lookup is logged and the version falls back to "1.0".
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * creates a user agent string with {@link Context}.
 */
public final class UserAgentBuilder {

  public static String build(final Context context, final String prefix) {
    
    if (StringUtils.isEmpty(prefix)) {
      return "";
    }
    
    // Reads the locale from the resource configuration, so it follows the app's configured
    // language rather than the JVM default.
    final Locale locale = context.getResources().getConfiguration().locale;
    
    String version;
    try {
      final PackageManager manager = context.getPackageManager();
      final PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
      // versionName can be null, which appends as "null".
      version = info.versionName;
    } catch (final Exception e) {
      CoreLogHolder.LOG.warn(e);
      version = "1.0";
    }
    
    final String androidVersion = Build.VERSION.RELEASE;
    final String device = Build.MODEL;
    final String build = Build.ID;
    
    final StringBuilder sb = new StringBuilder(128);
    // prefix/version (Linux; U; Android release; lang-country; model Build/id)
    sb.append(prefix)
    .append('/').append(version)
    .append(" (Linux; U; Android ").append(androidVersion).append("; ")
    .append(locale.getLanguage()).append('-').append(locale.getCountry()).append("; ")
    .append(device).append(" Build/").append(build)
    .append(')');
    return sb.toString();
  }
}
