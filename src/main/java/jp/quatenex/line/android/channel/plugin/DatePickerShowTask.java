/*
 * Runnable that opens a date picker dialog for a web page callback. It parses an optional initial
 * date and falls back to today's value for each field that is missing or invalid. It wraps the
 * callback id in a CallbackContext bound to the web view. It converts the optional min and max
 * date strings to milliseconds with NativeUI.parseDateToMillis and applies them as bounds. One
 * DatePickerCallback serves both as the date listener and as the cancel listener.
 */
package jp.quatenex.line.android.channel.plugin;

import java.util.Calendar;

import org.apache.cordova.CallbackContext;

import unnamed.StringUtils;

final class DatePickerShowTask
    implements Runnable
{

    final String initialDate;
    final String callbackId;
    final String minDate;
    final String maxDate;
    final NativeUI nativeUi;

    DatePickerShowTask(NativeUI nativeui, String s, String s1, String s2, String s3)
    {
        nativeUi = nativeui;
        initialDate = s;
        callbackId = s1;
        minDate = s2;
        maxDate = s3;
    }

    @Override
    public final void run()
    {
        // Calendar fields 1, 2 and 5 are year, 0-based month and day of month; each one is
        // replaced later only by a valid parsed value.
        int currentYear = Calendar.getInstance().get(1);
        int currentMonth = Calendar.getInstance().get(2);
        int currentDay = Calendar.getInstance().get(5);
        int day = currentDay;
        int month = currentMonth;
        int year = currentYear;
        // The initial date is given as "year-month-day" with a 1-based month
        if (StringUtils.isNotEmpty(initialDate))
        {
            // A string that does not split into exactly three parts, such as "2014-07", is ignored
            // and today's date stays.
            String as[] = initialDate.split("-");
            if (as.length == 3)
            {
                // A non-numeric part makes Integer.parseInt throw, and then today's date is kept.
                // For example, "07" becomes month index 6.
                try
                {
                    int parsedYear = Integer.parseInt(as[0]);
                    int parsedMonth = Integer.parseInt(as[1]) - 1;
                    day = Integer.parseInt(as[2]);
                    // Each field is checked on its own, so "2014-13-40" keeps year 2014 but falls
                    // back to today's month (12 is above 11) and today's day (40 is above 31).
                    if (parsedYear >= 0)
                    {
                        year = parsedYear;
                    }
                    if (parsedMonth >= 0 && parsedMonth <= 11)
                    {
                        month = parsedMonth;
                    }
                    if (day <= 0 || day > 31)
                    {
                        day = currentDay;
                    }
                } catch (NumberFormatException e)
                {
                    // Year and month are assigned only after all three parts parse, so a failure
                    // leaves them at today as well.
                    day = currentDay;
                }
            }
        }
        DatePickerCallback callback = new DatePickerCallback(nativeUi, new CallbackContext(callbackId, nativeUi.webView));
        MinMaxDatePickerDialog dialog = new MinMaxDatePickerDialog(nativeUi.cordova.getActivity(), callback, year, month, day);
        long minMillis;
        long maxMillis;
        if (StringUtils.isNotEmpty(minDate))
        {
            minMillis = NativeUI.parseDateToMillis(minDate);
        } else
        {
            // A missing bound becomes 0, and 0 means no bound in the checks below, so a bound that
            // parses to 0 is also not applied.
            minMillis = 0L;
        }
        if (StringUtils.isNotEmpty(maxDate))
        {
            maxMillis = NativeUI.parseDateToMillis(maxDate);
        } else
        {
            maxMillis = 0L;
        }
        if (minMillis != 0L)
        {
            dialog.setMinDate(minMillis);
        }
        if (maxMillis != 0L)
        {
            dialog.setMaxDate(maxMillis);
        }
        // The same callback is notified both when a date is set and when the dialog is cancelled.
        dialog.setOnCancelListener(callback);
        dialog.show();
    }
}
