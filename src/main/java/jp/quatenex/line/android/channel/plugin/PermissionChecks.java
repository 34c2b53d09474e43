package jp.quatenex.line.android.channel.plugin;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.api.PluginResult;

/**
 * The per-channel check of the old-style plugins: null when allowed, else the refusal.
 */
final class PermissionChecks {
    private PermissionChecks() {
    }

    static PluginResult checkPermission(CordovaPlugin plugin, String action) {
        if (PluginAccessChecker.isAllowed(plugin, action)) {
            return null;
        }
        return new PluginResult(PluginResult.Status.ERROR, "not allowed");
    }
}
