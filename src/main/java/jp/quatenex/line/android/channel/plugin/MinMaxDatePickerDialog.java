/*
 * Date picker dialog that keeps the selection inside an optional minimum and maximum date. Each
 * bound is stored as year, 0-based month and day, converted from milliseconds through one shared
 * Calendar. onDateChanged compares every change against the bounds field by field and moves the
 * picker back to the bound it crossed.
 */
package jp.quatenex.line.android.channel.plugin;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public final class MinMaxDatePickerDialog extends DatePickerDialog
{

    private int minYear;
    private int minMonth;
    private int minDay;
    private int maxYear;
    private int maxMonth;
    private int maxDay;
    private final Calendar calendar;

    public MinMaxDatePickerDialog(Context context, android.app.DatePickerDialog.OnDateSetListener ondatesetlistener, int year, int month, int day)
    {
        super(context, ondatesetlistener, year, month, day);
        // Defaults of 0 and Integer.MAX_VALUE leave every date in range until a setter is called.
        minYear = 0;
        minMonth = 0;
        minDay = 0;
        maxYear = 0x7fffffff;
        maxMonth = 0x7fffffff;
        maxDay = 0x7fffffff;
        calendar = Calendar.getInstance();
    }

    public final void setMaxDate(long l)
    {
        // The shared calendar is only scratch space for the conversion; the stored fields keep the
        // bound.
        calendar.setTimeInMillis(l);
        maxYear = calendar.get(1);
        maxMonth = calendar.get(2);
        maxDay = calendar.get(5);
    }

    public final void setMinDate(long l)
    {
        calendar.setTimeInMillis(l);
        minYear = calendar.get(1);
        minMonth = calendar.get(2);
        minDay = calendar.get(5);
    }

    // Moves the picker back to the nearest bound when the date leaves the allowed range
    @Override
    public final void onDateChanged(DatePicker datepicker, int year, int month, int day)
    {
        boolean beforeMin;
        // The comparison runs on year, then month, then day. For example, with a minimum of
        // 2014-03-10 (month index 2), a change to 2014-03-05 fails the first two tests, matches
        // the third and counts as before the minimum.
        if (year < minYear)
        {
            beforeMin = true;
        } else
        if (year == minYear && month < minMonth)
        {
            beforeMin = true;
        } else
        if (year == minYear && month == minMonth && day < minDay)
        {
            beforeMin = true;
        } else
        {
            beforeMin = false;
        }
        boolean afterMax = false;
        // The max test runs only when the date is not below the minimum, so if the bounds cross,
        // the minimum wins.
        if (!beforeMin)
        {
            if (year > maxYear)
            {
                afterMax = true;
            } else
            if (year == maxYear && month > maxMonth)
            {
                afterMax = true;
            } else
            if (year == maxYear && month == maxMonth && day > maxDay)
            {
                afterMax = true;
            }
        }
        if (beforeMin || afterMax)
        {
            int newYear;
            int newMonth;
            int newDay;
            if (beforeMin)
            {
                newYear = minYear;
                newMonth = minMonth;
                newDay = minDay;
            } else
            {
                newYear = maxYear;
                newMonth = maxMonth;
                newDay = maxDay;
            }
            // Dates inside the range are left as they are, and an out-of-range date is replaced by
            // all three stored fields of the bound it crossed.
            datepicker.updateDate(newYear, newMonth, newDay);
        }
    }
}
