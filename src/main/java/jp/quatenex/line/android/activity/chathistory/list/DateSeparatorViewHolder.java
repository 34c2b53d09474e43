/*
 * Shows a date separator at the top of a chat history row. The constructor inflates the date
 * layout, inserts it at index 0 of the row's LinearLayout so it comes before every sub-view
 * already there or added later, and applies theme styling to the box and the text. setDate sets
 * the text and picks the top padding from the position argument, and handleEvent reacts only to
 * visibility.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;

import unnamed.DisplayUtils;

public final class DateSeparatorViewHolder
    implements ItemEventHandler
{
    private final View rootView;
    private final TextView dateText;

    public DateSeparatorViewHolder(LinearLayout paramLinearLayout)
    {
        this.rootView = ((LayoutInflater)paramLinearLayout.getContext().getSystemService("layout_inflater")).inflate(R.layout.chathistory_item_date, null);
        paramLinearLayout.addView(this.rootView, 0);
        this.dateText = ((TextView)this.rootView.findViewById(R.id.chathistory_item_date_text));
        ThemeManager.applyViewTypeById(this.rootView.findViewById(R.id.chathistory_date_item_box), ThemeKey.CHATHISTORY_COMMON, R.id.chathistory_date_item_box);
        ThemeManager.applyViewTypeById(this.dateText, ThemeKey.CHATHISTORY_COMMON, R.id.chathistory_item_date_text);
    }

    public final void setDate(int paramInt, String paramString)
    {
        this.dateText.setText(paramString);
        // Position 0 gets 10.67 dp of top padding and any other value 5.33 dp; left, right and
        // bottom padding are kept.
        boolean bool = paramInt == 0;
        int i = this.rootView.getPaddingLeft();
        int j = this.rootView.getPaddingRight();
        int k = this.rootView.getPaddingBottom();
        if (bool)
            this.rootView.setPadding(i, DisplayUtils.dpToPx(10.67F), j, k);
        else
            this.rootView.setPadding(i, DisplayUtils.dpToPx(5.33F), j, k);
    }

    @Override
    public final void handleEvent(int paramInt, Object paramObject)
    {
        // Only code 0, a boxed visibility value, is handled; the text size and style events
        // ChatHistoryRowViewHolder sends here are ignored.
        switch (paramInt)
        {
        case 0:
            this.rootView.setVisibility(((Integer)paramObject).intValue());
            break;
        default:
            break;
        }
    }
}
