/*
 * Adds a notice label row at the top of a chat-entry layout. The view is inflated, inserted at
 * index 0 of the parent, and themed with the system-message keys. Its only handled event, kind 0,
 * sets the row's visibility from an Integer parameter.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

public final class NoticeItemView implements ItemEventHandler
{
    private final View rootView;
    private final TextView labelText;

    public NoticeItemView(final LinearLayout parent)
    {
        final LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService("layout_inflater");
        rootView = inflater.inflate(2130903191, null);

        labelText = (TextView) rootView.findViewById(R.id.chatentry_notice_label_textview);

        // Index 0 puts the notice above any views the parent already holds.
        parent.addView(rootView, 0);

        ThemeManager.applyViewTypeById(rootView.findViewById(R.id.chathistory_system_message_layout),
                ThemeKey.CHATHISTORY_COMMON, R.id.chathistory_system_message_layout);
        // The label uses the date text's theme entry, so it looks like a system-message date line.
        ThemeManager.applyViewTypeById(labelText, ThemeKey.CHATHISTORY_COMMON,
                R.id.chathistory_system_message_date_text);
    }

    @Override
    public final void handleEvent(final int eventKind, final Object parameter)
    {
        switch (eventKind)
        {
            case 0: { // visibility
                final int visibility = ((Integer) parameter).intValue();
                rootView.setVisibility(visibility);
                break;
            }
            default:
                break;
        }
    }
}
