/*
 * Lists the user's privacy groups for management. Adapter items are a TITLE row at index 0
 * followed by one GROUP row per ItemId. PrivacyGroupSettingsPresenter loads the groups, and
 * setGroups rebuilds the list unless a row is pending. A local receiver for the sync and
 * group-database broadcasts is registered in onCreate and removed in onDestroy. Adding a group
 * first checks the limit against the number of group rows.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.activity.timeline.TimeLineSettingsActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.PageChangeListener;
import jp.quatenex.line.android.customview.TouchListMinView;
import jp.quatenex.myhome.android.activity.privacygroup.controller.GroupSettingsAdapter;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupSettingsPresenter;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupUtils;
import jp.quatenex.myhome.android.model.ItemId;

public class PrivacyGroupSettingsActivity extends BaseActivity
{
	private Header header;
	TouchListMinView listView;
	private View emptyView;
	public GroupSettingsAdapter settingsAdapter;
	/**
	 * While non-null, setGroups ignores incoming lists.
	 */
	public PrivacyGroupRow pendingItem;
	PrivacyGroupSettingsPresenter groupController;
	/**
	 * Size of the last list applied by setGroups, not counting the title row.
	 */
	public int groupCount;

	private BroadcastReceiver syncReceiver = new SettingsSyncReceiver(this);
	private PageChangeListener eventListener = new GroupSettingsListener(this);
	public RowActionListener rowEventCallback = new PrivacyGroupSettingsListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_group_settings);

		this.header = ((Header)findViewById(R.id.header));
		this.header.setTitle(getString(R.string.privacy_group_settings));
		this.listView = ((TouchListMinView)findViewById(R.id.group_list));
		this.emptyView = findViewById(R.id.no_group_view);
		this.groupController = new PrivacyGroupSettingsPresenter(this);

		this.settingsAdapter = new GroupSettingsAdapter(this);
		// The title row is added before the adapter is attached, so the list never shows without
		// its first row.
		addTitleItem();
		this.listView.setAdapter(this.settingsAdapter);
		this.listView.setEventListener(this.eventListener);
		this.groupController.loadMembers();

		IntentFilter filter = new IntentFilter();
		filter.addAction("privacygroup.sync.BROADCAST");
		filter.addAction("privacygroup.groupdb.update.BROADCAST");
		LocalBroadcastManager.getInstance(this).registerReceiver(this.syncReceiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		PrivacyGroupUtils.unregisterReceiver(this, this.syncReceiver);
	}

	/**
	 * Any other list type leaves the empty view as it is.
	 */
	private void updateEmptyView(PrivacyGroupListType type)
	{
		switch (type)
		{
			case GROUP_LIST :
				this.emptyView.setVisibility(View.GONE);
				break;
			case NO_GROUP_LIST:
				this.emptyView.setVisibility(View.VISIBLE);
				break;
		}
	}

	public final void setGroups(List groupList)
	{
		// the list is not rebuilt while a row is pending
		if ((this.pendingItem != null ? 1 : 0) != 0)
		{
			return;
		}

		// The adapter is cleared and the title row put back first, so it always stays at index 0.
		this.groupCount = groupList.size();
		this.settingsAdapter.items.clear();
		addTitleItem();
		for (Iterator localIterator = groupList.iterator(); localIterator.hasNext();)
		{
			ItemId group = (ItemId) localIterator.next();
			this.settingsAdapter.items.add(new PrivacyGroupRow(PrivacyGroupRowType.GROUP, group));
		}

		this.settingsAdapter.notifyDataSetChanged();
		// The title counts as one item, so more than one means at least one group: 3 groups give 4
		// items and GROUP_LIST, and none gives 1 item and NO_GROUP_LIST.
		if (this.settingsAdapter.getCount() > 1)
		{
			updateEmptyView(PrivacyGroupListType.GROUP_LIST);
		}
		else
		{
			updateEmptyView(PrivacyGroupListType.NO_GROUP_LIST);
		}
	}

	private void addTitleItem()
	{
		this.settingsAdapter.items.add(new PrivacyGroupRow(PrivacyGroupRowType.TITLE));
	}

	/**
	 * Subtracts the title row to pass the group count; the picker opens only when checkMemberLimit
	 * returns false, and it gets no preselected members.
	 */
	public void onAddGroupClick(View arg0)
	{
		if (!PrivacyGroupUtils.checkMemberLimit(this, this.settingsAdapter.getCount() - 1))
			startActivity(new Intent(this, SelectPrivacyGroupMemberActivity.class));
	}

	public void onHomeSettingClick(View arg0)
	{
		startActivity(new Intent(this, TimeLineSettingsActivity.class));
	}
}
