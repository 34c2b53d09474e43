/*
 * Builds and shows a range-limited date picker. It starts from today's date, lets valid parts of
 * the optional initial date override year, month and day, and applies optional minimum and maximum
 * bounds. One DatePickerCallback receives both the date-set and cancel events, so the same Cordova
 * callback is answered either way.
 */
package jp.quatenex.line.android.channel.plugin;

import java.util.Calendar;

import org.apache.cordova.CallbackContext;

import unnamed.StringUtils;

final class DatePickerRunnable implements Runnable
{
    final NativeUI nativeUi;
    final String initialDate;
    final CallbackContext callbackContext;
    final String minDate;
    final String maxDate;

    DatePickerRunnable(NativeUI ui, String initDate, CallbackContext context, String minDate, String maxDate)
    {
        this.nativeUi = ui;
        this.initialDate = initDate;
        this.callbackContext = context;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public final void run()
    {
        // Calendar months are zero-based, which matches the dialog's month argument.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DATE);

        // initial date is given as yyyy-MM-dd; out-of-range parts fall back to today
        if ( StringUtils.isNotEmpty(this.initialDate) )
        {
            String[] array = this.initialDate.split( "-" );
            // Text that does not split into exactly three dash-separated parts, such as
            // "2021/01/05", keeps today's date entirely.
            if ( array.length == 3 )
            {
                int parsedYear = parsePart( array[0] );
                // The text month is one-based, so "1" maps to 0. An unparsable month yields -1 - 1
                // = -2 and is rejected below.
                int parsedMonth = parsePart( array[1] ) - 1;
                int parsedDay = parsePart( array[2] );
                if ( parsedYear >= 0 )
                {
                    year = parsedYear;
                }
                if ( parsedMonth >= 0 && parsedMonth <= 11 )
                {
                    month = parsedMonth;
                }
                // The day check is a fixed 1..31 range rather than one per month, so "2021-02-31"
                // keeps day 31 here.
                if ( parsedDay > 0 && parsedDay <= 31 )
                {
                    day = parsedDay;
                }
            }
        }

        final DatePickerCallback callback = new DatePickerCallback(this.nativeUi, this.callbackContext);

        final DateRangePickerDialog dialog = new DateRangePickerDialog( this.nativeUi.cordova.getActivity(), callback, year, month, day );
        // An empty string means no bound, and so does a parsed value of 0. Only non-zero
        // millisecond values reach the dialog.
        final long minMilliseconds = StringUtils.isNotEmpty(this.minDate) ? NativeUI.parseDateToMillis(this.minDate) : 0;
        final long maxMilliseconds = StringUtils.isNotEmpty(this.maxDate) ? NativeUI.parseDateToMillis(this.maxDate) : 0;
        if ( minMilliseconds != 0 )
        {
            dialog.setMinDate( minMilliseconds );
        }
        if ( maxMilliseconds != 0 )
        {
            dialog.setMaxDate( maxMilliseconds );
        }
        dialog.setOnCancelListener( callback );
        dialog.show();
    }

    /**
     * Returns -1 for text that is not an integer, such as "ab". The year, month and day checks
     * above all treat that as out of range.
     */
    private static int parsePart(String part)
    {
        try
        {
            return Integer.parseInt( part );
        }
        catch ( NumberFormatException e )
        {
            return -1;
        }
    }
}
