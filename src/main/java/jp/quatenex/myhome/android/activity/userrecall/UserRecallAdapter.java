/*
 * Feeds contact rows to the mention dropdown of UserRecallEditText. Rows come from cursors
 * produced by UserRecallQueryProvider. The adapter reports no rows while the edit text has no
 * mention query. Each bound row shows the contact name with the typed query highlighted and, when
 * a loader is set, the contact's picture. Columns are read by name: "_id", "name" and
 * "picture_path".
 */
package jp.quatenex.myhome.android.activity.userrecall;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeItemType;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.StickerImageLoader;

import unnamed.StringUtils;

public final class UserRecallAdapter extends SimpleCursorAdapter
{

    /** The edit text. */
    UserRecallEditText editText;

    /** The highlight color span. */
    ForegroundColorSpan highlightSpan;

    /** The image request listener. */
    StickerImageLoader imageRequestListener;

    /**
     * Instantiates a new user recall adapter.

     * @param context
     *            the context
     * @param editText
     *            the edit text
     */
    public UserRecallAdapter(Context context, UserRecallEditText editText)
    {
        // Maps the "name" column onto the row's name TextView and starts with no cursor; data
        // arrives through filtering.
        super(context, R.layout.timeline_userrecall_row, null,
                new String[] { "name" },
                new int[] { R.id.timeline_userrecall_name }, 0);

        this.editText = editText;
        // The highlight color comes from a resource unless the theme's color map for the name view
        // supplies TEXT_COLOR.
        int textColor = context.getResources().getColor(R.color.home_alert_faintly_color);
        
        // テーマを逆適用してみる。
        Map<ThemeItemType, Integer> map = ThemeManager.getColorMap(ThemeKey.TIMELINE_USERRECALL, R.id.timeline_userrecall_name);
        if (map != null && map.containsKey(ThemeItemType.TEXT_COLOR))
        {
            textColor = map.get(ThemeItemType.TEXT_COLOR);
        }
        // A single span object is created here and reused for every bound row.
        highlightSpan = new ForegroundColorSpan(textColor);
    }

    /**
     * Gets the id from cursor.

     * @param cursor
     *            the cursor
     * @return the id from cursor
     */
    static String getIdFromCursor(Cursor cursor)
    {
        // Returns null for a null cursor; otherwise it reads the current row, so the cursor must
        // already be positioned.
        return cursor == null ? null : cursor.getString(cursor.getColumnIndex("_id"));
    }

    /**
     * Gets the name from cursor.

     * @param cursor
     *            the cursor
     * @return the name from cursor
     */
    static String getNameFromCursor(Cursor cursor)
    {
        return cursor == null ? null : cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    public final int getCount()
    {
        // Reporting zero while there is no query keeps the dropdown empty, whatever the current
        // cursor holds.
        if (StringUtils.isEmpty(editText.getMentionQuery()))
        {
            return 0;
        }
        return super.getCount();
    }

    /**
     * Binds a suggestion row and highlights the matched part of the name.
     */
    @Override
    public final void bindView(View childView, Context context, Cursor cursor)
    {
        TextView destination = (TextView) childView.findViewById(R.id.timeline_userrecall_name);
        String contactName = getNameFromCursor(cursor);
        destination.setText(contactName);
        Spannable spannable = (Spannable) destination.getText();

        // The match is case-insensitive. For the name "Bob Smith" and the query "sm", s = 4 and e
        // = 6, so "Sm" is highlighted; with no match, s is -1 and nothing is highlighted.
        int s = contactName.toLowerCase().indexOf(editText.getMentionQuery().toLowerCase());
        int e = s + editText.getMentionQuery().length();
        if (s != -1 && e != -1)
        {
            spannable.setSpan(highlightSpan, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The picture is requested only inside the match branch, with the row id and the
            // picture_path column.
            if (imageRequestListener != null)
            {
                ImageView icon = (ImageView) childView.findViewById(R.id.timeline_userrecall_icon);
                imageRequestListener.loadImage(icon , getIdFromCursor(cursor), cursor == null ? null: cursor.getString(cursor.getColumnIndex("picture_path")));

            }

        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final CharSequence convertToString(Cursor cursor)
    {
        // The dropdown's selection text is the contact name.
        return getNameFromCursor(cursor);
    }
}
