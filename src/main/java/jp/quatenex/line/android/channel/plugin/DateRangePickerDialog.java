/*
 * Extends the platform date picker dialog so the selected date is clamped into an optional range.
 * setMinDate and setMaxDate turn millisecond times into year, month and day fields through one
 * shared Calendar. onDateChanged compares each change against those fields and moves the picker to
 * the bound that was crossed.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日付選択ダイアログにてDateRangeによる範囲選択ができるようします<br>
 * DatePickerDialogのカレンダーにより範囲外の日付選択ができないようにします
 *
 */
public final class DateRangePickerDialog extends DatePickerDialog
{
    /**
     * The defaults of 0 and Integer.MAX_VALUE mean an unset bound never triggers clamping.
     */
    private int minYear = 0;
    private int minMonth = 0;
    private int minDay = 0;

    private int maxYear = Integer.MAX_VALUE;
    private int maxMonth = Integer.MAX_VALUE;
    private int maxDay = Integer.MAX_VALUE;

    /**
     * Used by both setters only to convert millis into fields; nothing reads it after the fields
     * are filled.
     */
    private final Calendar calendar = Calendar.getInstance();

    public DateRangePickerDialog( Context context, OnDateSetListener callback,
            int year, int monthOfYear, int dayOfMonth )
    {
        super( context, callback, year, monthOfYear, dayOfMonth );
    }

    /**
     * Milliseconds
     *
     * @param milliseconds
     */
    public final void setMaxDate( long milliseconds )
    {
        calendar.setTimeInMillis( milliseconds );
        // Months use Calendar's zero-based numbering, the same as the picker's month argument, so
        // the comparisons need no adjustment.
        maxYear = calendar.get( Calendar.YEAR );
        maxMonth = calendar.get( Calendar.MONTH );
        maxDay = calendar.get( Calendar.DAY_OF_MONTH );
    }

    /**
     * Milliseconds
     *
     * @param milliseconds
     */
    public final void setMinDate( long milliseconds )
    {
        calendar.setTimeInMillis( milliseconds );
        minYear = calendar.get( Calendar.YEAR );
        minMonth = calendar.get( Calendar.MONTH );
        minDay = calendar.get( Calendar.DAY_OF_MONTH );
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int month, int day)
    {
        // Compares year first, then month, then day. With a minimum of 2021-03-10, a change to
        // 2021-03-09 is below it while 2021-04-01 is not.
        boolean dateNotLessThan = ( year < minYear
                || ( year == minYear && month < minMonth )
                || ( year == minYear && month == minMonth && day < minDay ) );
        boolean dateNotMoreThan = ( year > maxYear
                || ( year == maxYear && month > maxMonth )
                || ( year == maxYear && month == maxMonth && day > maxDay ) );

        if ( dateNotLessThan || dateNotMoreThan )
        {
            // A date below the minimum is set to the minimum. Otherwise the date is above the
            // maximum and is set to the maximum.
            int updateYear = dateNotLessThan ? minYear : maxYear;
            int updateMonth = dateNotLessThan ? minMonth : maxMonth;
            int updateDay = dateNotLessThan ? minDay : maxDay;
            view.updateDate( updateYear, updateMonth, updateDay );
        }
    }
}
