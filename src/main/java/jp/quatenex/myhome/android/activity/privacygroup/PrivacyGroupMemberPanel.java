/*
 * Builds a searchable member panel: it inflates the search layout, passes its views to the
 * inherited search-list base and routes query changes to the member adapter. Selected members and
 * the cache controller are static, so the adapter reads them without a panel reference, and each
 * new panel replaces them for all readers. The constructor sets selectedMembers and creates the
 * cache before the adapter exists. toggleMember flips a key in the adapter's checkedMap, and
 * getSelectedMap returns that same map instance.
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

import java.util.List;
import java.util.Map;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.customview.CancelButtonForSearchBar;
import jp.quatenex.myhome.android.activity.privacygroup.controller.CacheEntry;
import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberListCache;

public final class PrivacyGroupMemberPanel extends PrivacyGroupSearchListBase {
	/**
	 * Redraws the rows, then hides the soft keyboard through onCancelClick with the panel's root
	 * view.
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
		onCancelClick(view);
	}
	
	public PrivacyGroupMemberListAdapter adapter;
	public static List selectedMembers;
	public static MemberListCache selectionController;
	final public View view;
	/**
	 * The adapter sets this when a row shows a non-zero badge, and it is returned as the answer to
	 * shouldShowEmptyText.
	 */
	boolean dirty = false;

	/**
	 * @param viewGroup View containing search bar and member list view
	 * @param selected Members that are already selected
	 */
	private PrivacyGroupMemberPanel(final Context context, final View viewGroup, final AdapterView.OnItemClickListener onItemClickListener, List selected) {
		super(
				context, 
				(EditText) viewGroup.findViewById(R.id.privacygroup_member_query), 
				(CancelButtonForSearchBar) viewGroup.findViewById(R.id.privacygroup_member_querycancel), 
				(ListView) viewGroup.findViewById(R.id.common_listview), 
				viewGroup.findViewById(R.id.notification_empty_view_container), 
				(TextView) viewGroup.findViewById(R.id.notification_empty_view_text));
		
		this.view = viewGroup;
		
		// Set selected members first
		selectedMembers = selected;
		
		View header = View.inflate(this.context, R.layout.privacygroup_selectmember_header, null);
		final TextView textView = (TextView) header.findViewById(R.id.privacygroup_selectmember_description);
		textView.setText(R.string.myhome_privacygroup_membersearch_description);
		ThemeManager.applyDefaults(header, ThemeKey.TIMELINEMYHOME_PRIVACYGROUP_SELECTMEMBER_DESCRIPTION);
		// Header and footer are counted in getExtraItemCount through the list view's header and
		// footer counts.
		listView.addHeaderView(header);
		
		View footer = View.inflate(this.context, R.layout.privacygroup_selectmember_footer, null);
		ThemeManager.applyDefaults(footer, ThemeKey.LIST_COMMON);
		listView.addFooterView(footer);
		
		listView.setOnItemClickListener(onItemClickListener);
        // Set theme
        ThemeManager.applyDefaultsToViews(view, ThemeKey.VIEW_COMMON, ThemeKey.SEARCH_BAR);
        // Instantiate cache controller
    	selectionController = new MemberListCache();
    	        
        // Created after selectionController is assigned, so bindView never reads a null cache.
        adapter = new PrivacyGroupMemberListAdapter(this, this.context);
        listView.setAdapter(adapter);
        
        // Called once the adapter is attached, so the first visibility update sees it.
        updateVisibility();
	}

	public PrivacyGroupMemberPanel(final Context context, final AdapterView.OnItemClickListener onItemClickListener, List selected) {
		// Inflates the search layout with no parent and hands it to the private constructor.
		this(context, ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.privacygroup_selectmember_search, null), onItemClickListener, selected);
	}

	@Override
	protected void onQueryChanged(String s) {
        // Each query change rebuilds the adapter's rows through filter.
        adapter.filter(s);
	}
	
	@Override
	protected void onCancelClick(View v) {
        final InputMethodManager inputMethodManager = (InputMethodManager)this.context.getSystemService("input_method");
        // Flag 0 hides the keyboard with no extra conditions, using the window token of the view
        // passed in.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected boolean shouldShowEmptyText() {
		return dirty;
	}

	@Override
	protected int getEmptyTextId() {
		return R.string.myhome_privacygroup_no_members;
	}

	@Override // Should return the number of headers, footers, or other non-selectable items in the list
	protected int getExtraItemCount() {
		// Rows hidden because all their members are selected also count. For example, one header,
		// one footer and two removed keys give 4.
		return listView.getHeaderViewsCount() + listView.getFooterViewsCount() + adapter.removedSet.size();
	}
	
	public Map getSelectedMap() {
		return adapter.checkedMap;
	}
	
	public void toggleMember(CacheEntry value) {
		PrivacyGroupMemberListAdapter adapter = this.adapter;
		// A present key is removed and an absent one is added with the entry's members, so two
		// calls with the same entry restore the earlier state.
		if (adapter.checkedMap.keySet().contains(value.key)) {
			adapter.checkedMap.remove(value.key);
		}
		else {
			adapter.checkedMap.put(value.key, value.members);
		}
		this.adapter.notifyDataSetChanged();
	}

}
