/*
 * Works the same way as CancelCallbackListener. On any button press it asks NativeUI to cancel the
 * callback whose id was captured, and ignores the dialog and button index passed in.
 */
package jp.quatenex.line.android.channel.plugin;

import android.content.DialogInterface;

import org.apache.cordova.CallbackContext;

final class DismissCallbackListener implements DialogInterface.OnClickListener
{
    final NativeUI nativeUi;
    final CallbackContext callbackContext;

    DismissCallbackListener(NativeUI nativeUi, CallbackContext callbackContext)
    {
        this.nativeUi = nativeUi;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.nativeUi.cancelCallback(this.callbackContext.getCallbackId());
    }
}
