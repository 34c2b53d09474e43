/*
 * Supplies the channel browser with its environment: context, background executor, per-user
 * database name, plugin checks, browser activity class and fixed client strings. URLs with one of
 * four app schemes count as whitelisted and open through the URL scheme service, while others go
 * out as plain URI intents. onUrlNotWhitelisted resets stored revisions, deletes channel info and
 * reports the URL as an error.
 */
package jp.quatenex.line.android.activity.channel;

import android.content.Context;
import android.text.TextUtils;

import com.linecorp.channel.activity.ChannelBrowserActivity;

import java.net.URISyntaxException;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.AppConfig;
import jp.quatenex.line.android.channel.plugin.PluginAccessChecker;
import jp.quatenex.line.android.common.AppContextProvider;
import jp.quatenex.line.android.dexinterface.nelo2.CrashReporter;
import jp.quatenex.line.android.util.TaskExecutors;
import jp.quatenex.line.android.util.UriIntentFactory;

import org.apache.cordova.CordovaPlugin;

import unnamed.AppContext;
import unnamed.ChannelEnvironment;
import unnamed.ChannelWhitelistManager;
import unnamed.DatabaseManager;
import unnamed.WrapperException;

public final class LineAtChannelConfig implements ChannelEnvironment {
    @Override
    public final boolean isWhitelisted(String str) {
        if (str.startsWith("line://") || str.startsWith("lineb://") || str.startsWith("lineat://") || str.startsWith("lineatb://")) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isDebug() {
        return AppConfig.isBetaOrAlpha();
    }

    @Override
    public final Context getContext() {
        return AppContextProvider.getApplicationContext();
    }

    @Override
    public final String getClientId() {
        return "LineAt/";
    }

    @Override
    public final String getSdkVersion() {
        return "_20150623";
    }

    @Override
    public final void openBrowser(Context context, String str) {
        // Null or empty URLs are ignored.
        if (!TextUtils.isEmpty(str)) {
            if (isWhitelisted(str)) {
                AppContext.getUrlSchemeService().openUrl(context, str);
            } else {
                // A URL that cannot be turned into an intent is dropped without any message.
                try {
                    context.startActivity(UriIntentFactory.createIntentForUrl(str));
                } catch (URISyntaxException e) {
                }
            }
        }
    }

    @Override
    public final Executor getExecutor() {
        return TaskExecutors.getBackgroundExecutor();
    }

    @Override
    public final String getLcsAssetPath() {
        return "www/plugins/LCS.js";
    }

    @Override
    public final Class<? extends ChannelBrowserActivity> getBrowserActivityClass() {
        return LineAtChannelBrowserActivity.class;
    }

    @Override
    public final String getDatabaseName() {
        // The name is built from the current user mid, so each account gets its own channel
        // database; a lookup failure surfaces as IllegalStateException.
        try {
            return DatabaseManager.buildDatabaseName(AppContext.getInstance().getUserMid(), "ma.channel_v2");
        } catch (WrapperException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final boolean isPluginAllowed(CordovaPlugin cordovaPlugin, String str) {
        return PluginAccessChecker.isAllowed(cordovaPlugin, str);
    }

    @Override
    public final void onUrlNotWhitelisted(String str) {
        // Revisions are reset before the channel info is deleted, and only then is the error
        // reported along with the URL.
        ChannelWhitelistManager.initRevisions();
        ChannelWhitelistManager.deleteChannelInfo();
        CrashReporter.reportError(new Exception("AccessUrl is not contained in the whitelist"), "Channel.WhiteList", "Init revisions And Delete ChannelInfo, AccessUrl = " + str, "ChannelBrowserActivity.isUrlWhiteListed");
    }
}
