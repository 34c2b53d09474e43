package unnamed;

import jp.quatenex.line.android.R;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Formats timestamps for display. Required initialization: a context set via setContext.
 */
public final class TimestampFormatter {
	/**
	 * Must be set before formatTimestamp or getMonthDayPattern is called; both read it without a
	 * null check.
	 */
	private static Context context;

	public static void setContext(final Context c) {
		context = c;
	}

    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M/d H:mm");

    private static SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy/M/d");
    private static final ThreadLocal threadLocalFormat
        = new ThreadLocalDateFormat();

    /**
     * Returns a formatted timestamp for display on messages. The formatting depends on how recent
     * the timestamp is:
     *
     * <ul>
     * <li>If today and less than a minute ago, shows "just now".</li>
     * <li>If today and less than an hour ago, shows the minutes ago.</li>
     * <li>If earlier today, shows the hours ago.</li>
     * <li>If within the previous two days, shows a message with the time in the locale's format.</li>
     * <li>If this year, shows the month and day followed by the time.</li>
     * <li>Otherwise, shows the locale's medium date followed by the time.</li>
     * </ul>
     */
    public static String formatTimestamp(final long timeStamp) {
        // Read once into a local, so a setContext call during formatting does not switch contexts
        // mid-call.
        final Context c = context;
        final Calendar theDay = Calendar.getInstance();
        theDay.setTimeInMillis(timeStamp);
        final Calendar now = Calendar.getInstance();
        final Calendar today = Calendar.getInstance();
        // today is local midnight of the current date; fields not set here keep their values from
        // getInstance().
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), 0, 0, 0);

        // Zero or negative means the timestamp is at or after today's midnight.
        final long different = today.getTimeInMillis() - theDay.getTimeInMillis();
        final long elapsed = now.getTimeInMillis() - theDay.getTimeInMillis();

        String result;
        if (different <= 0L) {
        	// A future timestamp gives a negative elapsed value and is also shown as "just now".
        	if (elapsed <= 60000L) {
				result = c.getResources().getString(R.string.date_time_just_now);
        	} else if (elapsed <= 3600000L) {
              // Truncates; for example, 150000 ms gives 2 minutes.
              int minites = (int) (elapsed / 60000L);
				result = PluralFormatter.format(R.plurals.date_time_minutes_ago, minites, minites);
			} else {
              int hours = (int) (elapsed / 3600000L);
            	result = PluralFormatter.format(R.plurals.date_time_hours_ago, hours, hours);
			}
		} else if (different <= 172800000L) {
	        final String time = "" + DateFormat.getTimeFormat(c).format(theDay.getTime());
			// Up to 86400000 ms before midnight (yesterday) uses the today string, which reads
			// Yesterday; beyond that, up to 48 hours, the yesterday string, which reads 2 days ago.
			if (different <= 86400000L) {
				result = MessageFormat.format(c.getResources().getString(R.string.date_time_today_at_time), time);
			} else {
				result = MessageFormat.format(c.getResources().getString(R.string.date_time_yesterday_at_time), time);
			}
		} else if (now.get(Calendar.YEAR) == theDay.get(Calendar.YEAR)) {
		    // Same year, return the formatted day of month and the formatted time.
	        final java.text.DateFormat timeFormat = DateFormat.getTimeFormat(c);
	        result = new SimpleDateFormat(getMonthDayPattern()).format(theDay.getTime()) + " "
				+ timeFormat.format(theDay.getTime());
		} else {
		    // Not the same year, return the formatted date and the formatted time.
	        final java.text.DateFormat timeFormat = DateFormat.getTimeFormat(c);
			result = DateFormat.getMediumDateFormat(c).format(theDay.getTime()) + " "
				+ timeFormat.format(theDay.getTime());
		}
		return result;
    }

    /**
     *  Returns a month/day pattern derived from the locale's medium date format.
     */
    public static String getMonthDayPattern() {
		// Assumes the locale's medium format is a SimpleDateFormat; any other type throws
		// ClassCastException.
		return toMonthDayPattern(((SimpleDateFormat) DateFormat.getMediumDateFormat(context)).toPattern());
    }

    /**
     * Keeps the month and day fields of the given pattern, in their order and with the separator
     * found between them. Returns an empty string if the pattern lacks either field.
     */
    public static String toMonthDayPattern(final String mediumFormat) {
        // Example: "MMM d, yyyy" gives "MMM d" and "dd.MM.yyyy" gives "d.M". Repeated letters
        // collapse to the search string, and any text between the fields becomes the separator.
        final StringBuilder sb = new StringBuilder();
        final StringBuilder sep = new StringBuilder();
        String selector = null;
        String searchFor = null;

        final boolean isMmmFormat = mediumFormat.contains("MMM");

        for (int i = 0; i < mediumFormat.length(); i++) {
            final char c = mediumFormat.charAt(i);
            if (searchFor == null && selector == null) {
                if (c == 'M') {
                    searchFor = isMmmFormat ? "MMM" : "M";
                    selector = "d";
                } else if (c == 'd') {
                    searchFor = "d";
                    selector = isMmmFormat ? "MMM" : "M";
                }
            }
            // Only the first character of the selector is compared, so "MM" matches on its first
            // 'M'.
            if (selector != null && selector.charAt(0) == c) {
                sb.append(searchFor);
                sb.append(sep);
                sb.append(selector);
                break;
            }
            if ((searchFor != null) && (c != searchFor.charAt(0)) && (c != selector.charAt(0))) {
                sep.append(c);
            }
        }
        // Empty when the pattern lacks either field, because the loop never reaches a break.
        return sb.toString();
    }
}
