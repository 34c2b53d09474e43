/*
 * Adapts app-wide services to the ChannelConfig interface that the channel plugin reads its
 * settings and hooks from. Most methods return fixed strings or delegate to shared holders such as
 * ContextHolder, AppConfig and ExecutorProvider. URL handling and record updates are passed
 * straight through, and the plugin's browser is bound to LineAtChannelBrowserActivity.
 */
package jp.quatenex.line.android.activity.channel;

import android.app.Activity;
import android.content.Context;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import java.util.concurrent.Executor;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.common.ContextHolder;
import jp.quatenex.line.android.util.ExecutorProvider;

import unnamed.ChannelConfig;
import unnamed.RecordStore;
import unnamed.ServiceLocator;

public final class LineAtPluginConfig
  implements ChannelConfig
{
  public final boolean isSupportedScheme(String url)
  {
    // Matches by exact, case-sensitive prefix only, so an upper-case scheme is rejected. A null
    // url throws NullPointerException.
    return (url.startsWith("line://")) || (url.startsWith("lineb://")) || (url.startsWith("lineat://")) || (url.startsWith("lineatb://"));
  }
  
  public final boolean isDebugMode()
  {
    return AppConfig.isDebugMode();
  }
  
  public final Context getContext()
  {
    return ContextHolder.getContext();
  }
  
  public final String getUserAgentPrefix()
  {
    return "LineAt/";
  }
  
  public final String getScriptAssetPath()
  {
    return "www/plugins/LCS.js";
  }
  
  public final String getVersionSuffix()
  {
    return "_20150623";
  }
  
  public final boolean handleScheme(Activity activity, String url)
  {
    return ServiceLocator.getUrlSchemeBo().handle(activity, url);
  }
  
  public final long updateStatusAndText(String id, int status, String text)
  {
    // getInstance is called and its result discarded before the static update; the returned long
    // is whatever RecordStore reports.
    RecordStore.getInstance();
    return RecordStore.updateStatusAndText(id, status, text);
  }
  
  public final String getDefaultTitle()
  {
    // The string is resolved from the current context's resources on each call, so it follows the
    // active configuration.
    return ContextHolder.getContext().getString(2131165324);
  }
  
  public final String getDefaultMessage()
  {
    return ContextHolder.getContext().getString(2131165233);
  }
  
  public final Executor getExecutor()
  {
    return ExecutorProvider.getExecutor();
  }
  
  public final Class<? extends ChannelBrowserActivity> getBrowserActivityClass()
  {
    return LineAtChannelBrowserActivity.class;
  }
}
