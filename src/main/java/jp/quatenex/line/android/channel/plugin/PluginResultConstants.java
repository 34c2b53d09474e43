package jp.quatenex.line.android.channel.plugin;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;

/**
 * The refusal sent to a channel that may not use an API, and the check behind it.
 */
final class PluginResultConstants {
    static final PluginResult NOT_ALLOWED = new PluginResult(PluginResult.Status.ERROR, "not allowed");

    private PluginResultConstants() {
    }

    static boolean checkAccess(CordovaPlugin plugin, String api) {
        return PluginAccessChecker.isAllowed(plugin, api);
    }
}
