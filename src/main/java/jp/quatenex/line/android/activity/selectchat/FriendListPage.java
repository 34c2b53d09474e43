/*
 * Base for a searchable friend list page. It inflates its layout, passes the search bar, list and
 * empty view to SearchListBase, and fills the list from a SearchResultAdapter. Each edit in the
 * search field reaches onQueryChanged, which requeries the adapter and updates hasResults.
 * SearchListBase.updateVisibility then reads shouldShowEmptyText to pick the empty message.
 * selectedIds is set from outside after construction and is read by the adapter when it binds
 * rows.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.CancelButtonForSearchBar;
import jp.quatenex.line.android.customview.friend.FriendRowView;

import unnamed.StringUtils;

public abstract class FriendListPage extends SearchListBase
{

    private FriendListPage(Context context, View root, AdapterView.OnItemClickListener itemClickListener, boolean checkboxVisible, AbsListView.OnScrollListener scrollListener, boolean showSearch)
    {
        super(context, (EditText)root.findViewById(2131626431), (CancelButtonForSearchBar)root.findViewById(2131626432), (ListView)root.findViewById(2131625612), root.findViewById(2131625630), (TextView)root.findViewById(2131625631));
        hasResults = false;
        rootView = root;
        this.showSearch = showSearch;
        // showSearch is passed as the adapter's showAll flag, which selects the by-name query.
        adapter = new SearchResultAdapter(context, this, checkboxVisible, showSearch);
        boolean hasItems;
        // hasResults starts as whether the unfiltered list has any rows.
        if (adapter.getCount() > 0)
        {
            hasItems = true;
        } else
        {
            hasItems = false;
        }
        hasResults = hasItems;
        View footer = View.inflate(context, 2130903666, null);
        ThemeManager.applyViewType(footer, ThemeKey.LIST_COMMON);
        // The footer is added before setAdapter and is not selectable, so taps on it reach no
        // click handler.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // Shows the empty view at once when the first query returns nothing.
        updateVisibility();
        ThemeManager.applyViewTypes(root, new ThemeKey[] {
            ThemeKey.VIEW_COMMON, ThemeKey.SEARCH_BAR
        });
        listView.setOnScrollListener(scrollListener);
    }

    protected FriendListPage(Context context, AdapterView.OnItemClickListener itemClickListener, boolean checkboxVisible, AbsListView.OnScrollListener scrollListener, boolean showSearch)
    {
        // The layout is inflated with no parent; SelectChatPagerAdapter later attaches the root
        // through getView.
        this(context, ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903513, null), itemClickListener, checkboxVisible, scrollListener, showSearch);
    }

    @Override
    protected final void onQueryChanged(String query)
    {
        boolean hasItems = true;
        adapter.updateQuery(query);
        // Once hasResults is true it is kept through non-empty queries and recomputed only when
        // the query is empty; while it is false, any query that returns rows sets it. Example:
        // with five friends, the query "zz" matching nothing keeps it true, so updateVisibility
        // shows the fixed message instead of getEmptyTextId.
        if (!hasResults)
        {
            if (adapter.getCount() <= 0)
            {
                hasItems = false;
            }
            hasResults = hasItems;
        } else
        if (StringUtils.isEmpty(query))
        {
            if (adapter.getCount() <= 0)
            {
                hasItems = false;
            }
            hasResults = hasItems;
        }
    }

    @Override
    protected final boolean shouldShowEmptyText()
    {
        return hasResults;
    }

    @Override
    protected final int getEmptyTextId()
    {
        return 2131166900;
    }

    public final View getView()
    {
        return rootView;
    }

    /**
     * Refreshes only the row views attached to the list now; recycled rows are updated when they
     * are next bound.
     */
    protected final void refreshRows()
    {
        for (int i = 0; i < listView.getChildCount(); i++)
        {
            View view = listView.getChildAt(i);
            if (view instanceof FriendRowView)
            {
                ((FriendRowView)view).refresh();
            }
        }

    }

    final SearchResultAdapter adapter;
    private boolean hasResults;
    private final View rootView;
    /**
     * Null in single-select mode, so no row is drawn checked.
     */
    Set selectedIds;
    private boolean showSearch;
}
