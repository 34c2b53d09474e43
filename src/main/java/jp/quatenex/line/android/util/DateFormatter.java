package jp.quatenex.line.android.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(date);
    }

    public static String format(Date date, String defValue) {
        return date == null ? defValue : format(date);
    }

    public static String format(long time, String defValue) {
        return time <= 0 ? defValue : format(new Date(time));
    }

    public static String format(long elapsedMillis) {
        return DateUtils.formatElapsedTime(elapsedMillis / 1000);
    }

    public static String format(Context context, long time, String defValue) {
        return time <= 0 ? defValue : android.text.format.DateFormat.getTimeFormat(context).format(new Date(time));
    }

    public static String format(Context context, Date date) {
        return format(context, date.getTime(), "");
    }

    public static String formatDate(Context context, Date date, String defValue) {
        return date == null ? defValue : android.text.format.DateFormat.getLongDateFormat(context).format(date);
    }
}
