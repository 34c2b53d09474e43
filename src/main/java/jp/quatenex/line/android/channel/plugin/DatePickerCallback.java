/*
 * Receives the outcome of the date picker shown by DatePickerRunnable and answers the Cordova
 * call. A chosen date succeeds with a yyyy-MM-dd string, and cancelling sends a NO_RESULT plugin
 * result.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

final class DatePickerCallback implements DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener
{
    final NativeUI nativeUi;
    private final CallbackContext callbackContext;

    DatePickerCallback(NativeUI nativeUi, CallbackContext callbackContext)
    {
        this.nativeUi = nativeUi;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth )
    {
        try
        {
            // The picker's month is zero-based, hence the +1: year 2021, month 0, day 5 becomes
            // "2021-01-05".
            String date = String.format( "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth ).toString();
            callbackContext.success(date);
        }
        catch ( Exception e )
        {
        }
    }

    @Override
    public final void onCancel(DialogInterface arg0)
    {
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.NO_RESULT));
    }
}
