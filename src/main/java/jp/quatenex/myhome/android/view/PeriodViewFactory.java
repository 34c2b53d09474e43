/*
 * Builds a view showing the period carried by a ForcedUpdateException. It inflates a layout, sets
 * a fixed title string, and fills a text view with the formatted start and end times when they
 * form a valid range. Otherwise it hides the period views. formatDateTime renders a timestamp as a
 * medium date followed by a short time.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import unnamed.ForcedUpdateException;

public final class PeriodViewFactory {

    public static View createPeriodView(Context context, ForcedUpdateException e) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View periodView = inflater.inflate(2130903624, null);
        ((TextView) periodView.findViewById(2131626277)).setText(context.getString(2131166355));
        long startTime = e.getStartTime();
        long endTime = e.getEndTime();

        // Both times must be positive and start must come strictly before end. For example, a
        // start of 0, or a start equal to the end, hides both period views.
        if (startTime > 0 && endTime > 0 && startTime < endTime) {
            ((TextView) periodView
                    .findViewById(2131625522))
                    .setText(formatDateTime(e.getStartTime())
                            + "\n~ " + formatDateTime(e.getEndTime()));
        } else {
            periodView.findViewById(2131626278).setVisibility(View.GONE);
            periodView.findViewById(2131625522).setVisibility(View.GONE);
        }

        return periodView;
    }

    /**
     * Takes epoch milliseconds and formats with the default locale and time zone, joining the date
     * and the time with a single space.
     */
    public static String formatDateTime(long time) {
        Date d = new Date(time);
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(d) + " " +
                DateFormat.getTimeInstance(DateFormat.SHORT).format(d);
    }
}
