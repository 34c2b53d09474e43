/*
 * Handles a button press on an age-check dialog. Unless the host activity is finishing, it
 * dismisses the dialog and posts an AgeCheckRunnable to the UI thread, which reads this listener's
 * fields to build the age-check intent.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.Activity;
import android.content.DialogInterface;

import org.apache.cordova.CallbackContext;

final class AgeCheckClickListener implements DialogInterface.OnClickListener
{
    final NativeUI nativeUi;
    final Activity activity;
    final CallbackContext callbackContext;

    AgeCheckClickListener(NativeUI nativeUi, Activity activity, CallbackContext callbackContext)
    {
        this.nativeUi = nativeUi;
        this.activity = activity;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // When the activity is finishing, the press does nothing: the dialog is not dismissed and
        // nothing is launched.
        if(!activity.isFinishing())
        {
            dialog.dismiss();
            nativeUi.cordova.getActivity().runOnUiThread(new AgeCheckRunnable(this));
        }
    }
}
