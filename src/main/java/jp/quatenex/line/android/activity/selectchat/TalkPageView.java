/*
 * Builds the talk page: inflates its layout, attaches a TalkListAdapter with the given click and
 * scroll listeners, and applies the common theme. SelectChatPagerAdapter holds the instance, adds
 * getView to the pager and reaches the adapter directly for selection and refresh.
 */
package jp.quatenex.line.android.activity.selectchat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.friend.FriendRowView;

public final class TalkPageView
{

    protected TalkPageView(Context context, AdapterView.OnItemClickListener itemClickListener, boolean showCheckbox, AbsListView.OnScrollListener scrollListener)
    {
        rootView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903515, null);
        emptyView = rootView.findViewById(2131625882);
        listView = (ListView)rootView.findViewById(2131625881);
        adapter = new TalkListAdapter(context, showCheckbox);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // The empty state is decided only here, at construction; nothing in this class shows the
        // list again if chats arrive later.
        if (adapter.getCount() == 0)
        {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        ThemeManager.applyViewType(rootView, ThemeKey.VIEW_COMMON);
        listView.setOnScrollListener(scrollListener);
    }

    public final View getView()
    {
        return rootView;
    }

    /**
     * Walks only the attached child views and refreshes those that are FriendRowView instances.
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

    final TalkListAdapter adapter;
    private final View emptyView;
    private final ListView listView;
    private final View rootView;
}
