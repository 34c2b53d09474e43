/*
 * Delegates the access check to PluginResultConstants.checkAccess and returns its answer
 * unchanged, adding no logic of its own.
 */
package jp.quatenex.line.android.channel.plugin;

import org.apache.cordova.CordovaPlugin;

/**
 * APIアクセスの可否を返す
 */
public final class PluginUtils
{
    /**
     * 引数の CordovaPlugin から API名 へのアクセス可否を返す
     */
    public static final boolean isAllowed(CordovaPlugin plugin, String apiName)
    {
        return PluginResultConstants.checkAccess(plugin, apiName);
    }
}
