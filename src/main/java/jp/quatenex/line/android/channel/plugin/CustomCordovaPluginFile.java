/*
 * Cordova file plugin that first passes the action to PermissionChecks. A non-null result is
 * returned in place of running the action, and null lets FileUtils handle the call as usual.
 */
package jp.quatenex.line.android.channel.plugin;

import org.apache.cordova.FileUtils;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;

public class CustomCordovaPluginFile extends FileUtils
{

    public CustomCordovaPluginFile()
    {
    }

    @Override
    public final PluginResult execute(String s, JSONArray jsonarray, String s1)
    {
        PluginResult pluginresult = PermissionChecks.checkPermission(this, s);
        if (pluginresult == null)
        {
            return super.execute(s, jsonarray, s1);
        } else
        {
            return pluginresult;
        }
    }
}
