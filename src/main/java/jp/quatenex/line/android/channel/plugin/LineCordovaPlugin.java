package jp.quatenex.line.android.channel.plugin;

import android.content.Intent;

import org.apache.cordova.CordovaPlugin;

/**
 * Base of the app's channel plugins: starts activities whose result comes back to a plugin.
 */
public abstract class LineCordovaPlugin extends CordovaPlugin {

    final void launchActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
        cordova.startActivityForResult(plugin, intent, requestCode);
    }

    final void startActivityForResult(CordovaPlugin plugin, Intent intent, int requestCode) {
        launchActivityForResult(plugin, intent, requestCode);
    }
}
