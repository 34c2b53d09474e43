/*
 * Adds a visibility rule to the shared search list base: the empty view shows when the list has no
 * rows besides the extras a subclass reports through getExtraItemCount.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.line.android.customview.CancelButtonForSearchBar;

public abstract class PrivacyGroupSearchListBase extends jp.quatenex.line.android.activity.selectchat.SearchListBase
{
    protected abstract int getExtraItemCount();

    protected PrivacyGroupSearchListBase(Context context, EditText queryField, CancelButtonForSearchBar cancelButton, 
                                   ListView listView, View emptyView, TextView emptyText)
    {
        super(context, queryField, cancelButton, listView, emptyView, emptyText);
    }

    @Override
    protected final void updateVisibility()
    {
        ListAdapter adapter = listView.getAdapter();
        int itemsCount = 0;
        // No adapter counts as zero items, so the empty view shows.
        if (adapter != null)
        {
            itemsCount = adapter.getCount() - getExtraItemCount();
        }
        if (itemsCount == 0)
        {
            // When the subclass reports true the fixed text is used; otherwise the subclass
            // supplies its own string id.
            if (shouldShowEmptyText())
            {
                emptyText.setText(2131166140);
            }
            else
            {
                emptyText.setText(getEmptyTextId());
            }
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE rather than GONE keeps the empty view's layout space.
            emptyView.setVisibility(View.INVISIBLE);
        }
    }
}
