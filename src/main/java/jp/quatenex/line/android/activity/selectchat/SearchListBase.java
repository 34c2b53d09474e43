/*
 * Shared behaviour for search lists. The constructor attaches a SearchTextWatcher and a
 * ClearSearchClickListener to the given field and cancel button, so each edit calls onQueryChanged
 * and then updateVisibility. Subclasses supply the query handling, the cancel action and the
 * choice of empty text. An optional SearchVisibilityListener hears when the cancel button is shown
 * or hidden.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.line.android.customview.CancelButtonForSearchBar;

public abstract class SearchListBase
{

    protected SearchListBase(Context context, EditText edittext, CancelButtonForSearchBar cancelbutton, ListView listview, View view, TextView textview)
    {
        this.context = context;
        searchField = edittext;
        cancelButton = cancelbutton;
        listView = listview;
        emptyView = view;
        emptyText = textview;
        searchField.addTextChangedListener(new SearchTextWatcher(this, edittext));
        cancelButton.setOnClickListener(new ClearSearchClickListener(this, edittext));
    }

    protected void updateVisibility()
    {
        ListAdapter listadapter = listView.getAdapter();
        // A missing adapter counts as empty. When the list is empty, shouldShowEmptyText returning
        // true selects a fixed message and false selects the subclass's getEmptyTextId.
        if (listadapter == null || listadapter.getCount() == 0)
        {
            listView.setVisibility(View.GONE);
            if (shouldShowEmptyText())
            {
                emptyText.setText(2131166140);
            } else
            {
                emptyText.setText(getEmptyTextId());
            }
            emptyView.setVisibility(View.VISIBLE);
        } else
        {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    final void setCancelVisible(boolean visible)
    {
        // The listener is called only when applyVisibility returns true; visible decides between
        // onSearchShown and onSearchHidden.
        if (cancelButton.applyVisibility(visible))
        {
            if (visible)
            {
                if (listener != null)
                {
                    listener.onSearchShown();
                }
            } else
            if (listener != null)
            {
                listener.onSearchHidden();
            }
        }
    }

    /**
     * May be null or replaced at any time; setCancelVisible checks for null before each call.
     */
    public final void setListener(SearchVisibilityListener searchvisibilitylistener)
    {
        listener = searchvisibilitylistener;
    }

    protected abstract int getEmptyTextId();

    protected abstract void onCancelClick(View view);

    protected abstract void onQueryChanged(String query);

    protected abstract boolean shouldShowEmptyText();

    protected final CancelButtonForSearchBar cancelButton;
    protected final View emptyView;
    protected final TextView emptyText;
    protected final Context context;
    protected final ListView listView;
    private SearchVisibilityListener listener;
    protected final EditText searchField;
}
