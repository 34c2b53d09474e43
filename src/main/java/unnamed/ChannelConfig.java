package unnamed;

import android.app.Activity;
import android.content.Context;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import java.util.concurrent.Executor;

/**
 * Settings of the channel plugins supplied by the app.
 */
public interface ChannelConfig {
    boolean isSupportedScheme(String url);

    boolean isDebugMode();

    Context getContext();

    String getUserAgentPrefix();

    String getScriptAssetPath();

    String getVersionSuffix();

    boolean handleScheme(Activity activity, String url);

    long updateStatusAndText(String id, int status, String text);

    String getDefaultTitle();

    String getDefaultMessage();

    Executor getExecutor();

    Class<? extends ChannelBrowserActivity> getBrowserActivityClass();
}
