package unnamed;

import android.content.Context;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import java.util.concurrent.Executor;

import org.apache.cordova.CordovaPlugin;

/**
 * What the web channel code needs from the app hosting it. The browser code asks for a few of
 * these under other names; the default methods map those names onto the app's.
 */
public interface ChannelEnvironment {
    boolean isWhitelisted(String url);

    boolean isDebug();

    Context getContext();

    String getClientId();

    String getSdkVersion();

    void openBrowser(Context context, String url);

    Executor getExecutor();

    String getLcsAssetPath();

    Class<? extends ChannelBrowserActivity> getBrowserActivityClass();

    String getDatabaseName();

    boolean isPluginAllowed(CordovaPlugin plugin, String action);

    void onUrlNotWhitelisted(String url);

    default boolean isCustomSchemeUrl(String url) {
        return isWhitelisted(url);
    }

    default boolean isDebugMode() {
        return isDebug();
    }

    default void openUrl(Context context, String url) {
        openBrowser(context, url);
    }

    default void openExternalUrl(Context context, String url) {
        openBrowser(context, url);
    }

    default void onChannelUrlRejected(String url) {
        onUrlNotWhitelisted(url);
    }

    default boolean isPluginActionAllowed(CordovaPlugin plugin, String action) {
        return isPluginAllowed(plugin, action);
    }

    default String getUserAgentSuffix() {
        return getClientId() + getSdkVersion();
    }
}
