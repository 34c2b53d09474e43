/*
 * Stores two debug flags for showing analytics logs in the LEGY_DEBUG_SETTINGS cached preferences,
 * with a static Boolean cache for each. Setters write the preference and then the cache. Getters
 * read the preference only while the cache is null, defaulting to false, and serve the cached
 * value after that.
 */
package unnamed;

public final class DebugLogSettings
{
  private static DebugLogSettings instance;
  final CachedPreferences settings = PrefManager.getCachedPrefs(PrefFile.LEGY_DEBUG_SETTINGS);
  /**
   * Null means not yet loaded; volatile, so a value written by one thread is seen by the others.
   */
  private static volatile Boolean showAnalyticsLogCache;
  private static volatile Boolean showGoogleAnalyticsLogCache;
  
  private static final DebugLogSettings getInstance()
  {
    if (instance == null) {
      instance = new DebugLogSettings();
    }
    return instance;
  }
  
  private DebugLogSettings() {}
  
  public static final void setShowAnalyticsLog(boolean paramBoolean)
  {
    getInstance().settings.put("SHOW_ANALYTICS_LOG", Boolean.valueOf(paramBoolean));
    // Updating the cache right after the write keeps later reads from returning the previously
    // cached value.
    showAnalyticsLogCache = Boolean.valueOf(paramBoolean);
  }
  
  public static final boolean isShowAnalyticsLog()
  {
    if (showAnalyticsLogCache == null) {
      showAnalyticsLogCache = Boolean.valueOf(getInstance().settings.getBoolean("SHOW_ANALYTICS_LOG", false));
    }
    return showAnalyticsLogCache.booleanValue();
  }
  
  public static final void setShowGoogleAnalyticsLog(boolean paramBoolean)
  {
    getInstance().settings.put("SHOW_GOOGLE_ANALYTICS_LOG", Boolean.valueOf(paramBoolean));
    showGoogleAnalyticsLogCache = Boolean.valueOf(paramBoolean);
  }
  
  public static final boolean isShowGoogleAnalyticsLog()
  {
    if (showGoogleAnalyticsLogCache == null) {
      showGoogleAnalyticsLogCache = Boolean.valueOf(getInstance().settings.getBoolean("SHOW_GOOGLE_ANALYTICS_LOG", false));
    }
    return showGoogleAnalyticsLogCache.booleanValue();
  }
}
