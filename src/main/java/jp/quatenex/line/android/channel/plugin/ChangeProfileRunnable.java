/*
 * Starts the profile-change screen for result with request code 1. The Cordova callback id goes
 * into the intent so the later result can be matched to the call that asked for it.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.activity.channel.profile.ChangeLineProfileActivity;

import org.apache.cordova.CallbackContext;

final class ChangeProfileRunnable implements Runnable
{
    final NativeUI nativeUi;
    final CallbackContext callbackContext;

    ChangeProfileRunnable(NativeUI ui, CallbackContext context)
    {
        this.nativeUi = ui;
        this.callbackContext = context;
    }

    @Override
    public final void run()
    {
        nativeUi.launchActivityForResult(nativeUi, ChangeLineProfileActivity.createIntent(nativeUi.cordova.getActivity(), callbackContext.getCallbackId()), 1);
    }
}
