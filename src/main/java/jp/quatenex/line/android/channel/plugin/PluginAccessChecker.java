package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;

import java.util.List;

import jp.quatenex.line.android.activity.channel.ChannelBrowserActivity;

import org.apache.cordova.CordovaPlugin;

import unnamed.ChannelDto;

/**
 * Whether the channel shown in the plugin's browser may use an API: a channel with all LCS APIs
 * may use every API, any other only those the talk server permitted it (its stored permissions).
 */
public final class PluginAccessChecker {
    private PluginAccessChecker() {
    }

    public static boolean isAllowed(CordovaPlugin plugin, String api) {
        Activity activity = plugin.cordova.getActivity();
        if (!(activity instanceof ChannelBrowserActivity)) {
            return false;
        }
        ChannelBrowserActivity browser = (ChannelBrowserActivity) activity;
        ChannelDto channel = browser.getChannelInfo();
        if (channel != null && channel.isLcsAllApiUsable()) {
            return true;
        }
        List<String> permissions = channel != null ? channel.getPermissions() : null;
        return permissions != null && permissions.contains(api);
    }
}
