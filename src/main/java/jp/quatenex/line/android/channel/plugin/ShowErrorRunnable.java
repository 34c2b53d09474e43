/*
 * When run, hands the stored exception to ErrorDialogs.createErrorDialog, with the Cordova
 * activity as context and null as the third argument.
 */
package jp.quatenex.line.android.channel.plugin;

import jp.quatenex.line.android.util.ErrorDialogs;

final class ShowErrorRunnable implements Runnable
{
    final NativeUI nativeUi;
    final Exception exception;

    ShowErrorRunnable(NativeUI ui, Exception exception)
    {
        this.nativeUi = ui;
        this.exception = exception;
    }

    @Override
    public final void run()
    {
        ErrorDialogs.createErrorDialog(this.nativeUi.cordova.getActivity(), this.exception, null);
    }
}
