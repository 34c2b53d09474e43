/*
 * Drives the searchable member picker: it inflates the search layout, adds a description header
 * and a themed footer, and backs the list with a SelectMemberAdapter. That adapter filters on each
 * query and holds the set of selected member ids. Callers toggle or add ids here and read them
 * back with getSelectedItems. The base class decides when the empty view shows, using the extra
 * row count reported here.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.CancelButtonForSearchBar;

public final class MemberSearchController
    extends PrivacyGroupSearchListBase
{
    public SelectMemberAdapter adapter;
    /**
     * Static, so every instance shares it; each constructor call overwrites it with the list
     * passed in.
     */
    public static List selectedMembers;
    /**
     * While true the base class shows its fixed empty text; while false it shows the text from
     * getEmptyTextId.
     */
    boolean searchActive;
    public final View rootView;

    private MemberSearchController(Context context, View root, AdapterView.OnItemClickListener listener, List selectedMembers)
    {
        super(context, (EditText)root.findViewById(2131626431), 
              (CancelButtonForSearchBar)root.findViewById(2131626432),
              (ListView)root.findViewById(2131625612),
              root.findViewById(2131625630),
              (TextView)root.findViewById(2131625631));
        searchActive = false;
        rootView = root;
        MemberSearchController.selectedMembers = selectedMembers;
        View description = View.inflate(this.context, 2130903647, null);
        TextView descriptionText = (TextView)description.findViewById(2131626353);
        descriptionText.setText(2131166558);
        ThemeManager.applyDefaults(description, ThemeKey.TIMELINEMYHOME_PRIVACYGROUP_SELECTMEMBER_DESCRIPTION);
        // Header and footer are added before setAdapter, which older ListView versions require;
        // they count as two extra rows.
        listView.addHeaderView(description);
        View footer = View.inflate(this.context, 2130903666, null);
        ThemeManager.applyDefaults(footer, ThemeKey.LIST_COMMON);
        listView.addFooterView(footer);
        listView.setOnItemClickListener(listener);
        ThemeManager.applyDefaultsToViews(rootView, ThemeKey.VIEW_COMMON, ThemeKey.SEARCH_BAR);
        adapter = new SelectMemberAdapter(this, this.context);
        listView.setAdapter(adapter);
        // Runs after the adapter is set so the first visibility check sees its real count.
        updateVisibility();
    }

    public MemberSearchController(Context context, AdapterView.OnItemClickListener listener, List selectedMembers)
    {
        this(context, ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903447, null), listener, selectedMembers);
    }

    @Override
    protected final int getExtraItemCount()
    {
        // With one header and one footer this is 2, so an adapter count of 7 means 5 members.
        return listView.getHeaderViewsCount() + listView.getFooterViewsCount();
    }

    @Override
    protected final void onQueryChanged(String query)
    {
        adapter.filter(query);
    }

    @Override
    protected final void onCancelClick(View cancelButton)
    {
        ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(cancelButton.getWindowToken(), 0);
    }

    @Override
    protected final boolean shouldShowEmptyText()
    {
        return searchActive;
    }

    @Override
    protected final int getEmptyTextId()
    {
        return 2131166900;
    }

    public final Set getSelectedItems()
    {
        return adapter.selected;
    }

    /**
     * Adds mid if absent and removes it if present, then redraws so the row's check state updates.
     */
    public final void toggleMember(String mid)
    {
        SelectMemberAdapter adapter1 = adapter;
        if (adapter1.selected.contains(mid))
        {
            adapter1.selected.remove(mid);
        } else
        {
            adapter1.selected.add(mid);
        }
        adapter.notifyDataSetChanged();
    }

    public final void addMembers(ArrayList members)
    {
        // Unlike toggleMember this does not notify the adapter; refresh does.
        adapter.selected.addAll(members);
    }

    public final void refresh()
    {
        adapter.notifyDataSetChanged();
        // Reuses onCancelClick to hide the soft keyboard, using the root view's window token.
        onCancelClick(rootView);
    }
}
