/*
 * Runnable that starts ChangeLineProfileActivity from the Cordova activity for a result with
 * request code 1. The given plugin, not nativeUi, is registered to receive that result.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.Intent;

import jp.quatenex.line.android.activity.channel.profile.ChangeLineProfileActivity;

import org.apache.cordova.api.Plugin;

final class ProfileLaunchTask
    implements Runnable
{

    final Plugin plugin;
    final NativeUI nativeUi;

    ProfileLaunchTask(NativeUI nativeui, Plugin plugin)
    {
        nativeUi = nativeui;
        this.plugin = plugin;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent(nativeUi.cordova.getActivity(), ChangeLineProfileActivity.class);
        nativeUi.cordova.startActivityForResult(plugin, intent, 1);
    }
}
