/*
 * One row of the settings notice list. It is either a section header that carries only a title, or
 * a notice entry that wraps a Contact and its date. formatDate builds the time text shown under a
 * notice.
 */
package jp.quatenex.line.android.activity.setting;

import java.text.SimpleDateFormat;
import java.util.Date;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.Contact;

public final class SettingItem {
    private Date date = null;
    private Contact notice;
    private String title;
    private boolean header = false;

    public SettingItem(Contact n) {
        notice = n;
        date = n.getDate();
    }

    public SettingItem(String t) {
        header = true;
        title = t;
    }

    public final boolean isHeader() {
        return header;
    }

    public final String getTitle() {
        return title;
    }

    public final Contact getNotice() {
        return notice;
    }

    public final Date getDate() {
        return date;
    }

    public final String getDateText() {
        return formatDate(date);
    }

    /**
     * Yields the localized notification-time label, a space, then the date as yyyy/MM/dd HH:mm in
     * the default time zone. A null date gives an empty string, which is the case for every header
     * item.
     */
    public static String formatDate(Date date) {
        return date != null ? new StringBuilder().append(ApplicationHolder.getApplication().getString(R.string.notification_time_text)).append(" ").append(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date)).toString() : "";
    }
}
