/*
 * Lets the user pick friends for a privacy group on friend and group tabs in a ViewPager. onCreate
 * builds the views and starts MemberLoader. onMembersLoaded creates MemberPagerAdapter with at
 * most 998 members and preselects the intent's "member_mid_list". onInviteClick sends the
 * selection to CreatePrivacyGroupActivity and finishes, and onActivityResult with code 100
 * replaces the selection from the returned list. onDestroy closes the page cursors and clears the
 * static selection holders once the adapter exists.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberLoader;
import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberPageType;
import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberPagerAdapter;
import jp.quatenex.myhome.android.activity.privacygroup.controller.SelectMemberErrorHandler;

import unnamed.CollectionUtils;
import unnamed.ToastHelper;

public class SelectPrivacyGroupMemberActivity extends BaseActivity
{
	private Header header;
	private View selectedCountView;
	private TextView selectedCountText;

	MemberPagerAdapter pagerAdapter;
	private MemberLoader memberLoader;
	public SelectMemberErrorHandler memberController;

	View loadingView;
	View contentView;
	View errorView;
	public TextView errorText;
	ViewPager viewPager;
	TextView friendTab;
	TextView groupTab;
	public View inviteButton;

	/**
	 * The extra is added only for a non-empty list, so the picker starts with nothing preselected
	 * otherwise.
	 */
	public static Intent createIntent(Context context, ArrayList members)
	{
		Intent intent = new Intent(context, SelectPrivacyGroupMemberActivity.class);
		if (CollectionUtils.isNotEmpty(members))
		{
			intent.putStringArrayListExtra("member_mid_list", members);
		}
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_select_member);

		this.loadingView = findViewById(R.id.progress_container);
		this.contentView = findViewById(R.id.content_container);
		this.errorView = findViewById(R.id.error_container);
		this.errorText = ((TextView)findViewById(R.id.error_text));

		this.inviteButton = findViewById(R.id.footer_add_friend_button);
		this.inviteButton.setOnClickListener(new SelectMemberClickListener(this));

		this.header = ((Header)findViewById(R.id.header));
		this.header.setTitle(getString(R.string.privacy_select_friend));

		this.selectedCountView = findViewById(R.id.selected_text_layout);
		this.selectedCountText = ((TextView)findViewById(R.id.selected_text));

		// Shows the label without a count and disables the selected-count bar until members load.
		updateSelectedCount(0);

		this.viewPager = ((ViewPager)findViewById(R.id.pager));
		// pageChangeListener is a field initializer, so it already exists when onCreate runs.
		this.viewPager.setOnPageChangeListener(this.pageChangeListener);

		this.friendTab = ((TextView)findViewById(R.id.select_friend));
		this.friendTab.setOnClickListener(new FriendTabClickListener(this));
		this.groupTab = ((TextView)findViewById(R.id.select_group));
		this.groupTab.setOnClickListener(new GroupTabClickListener(this));

		// The disabled tab is the current one; the friend tab starts current.
		selectTab(MemberPageType.FRIEND);

		ThemeManager.applyDefaultsToActivity(this, ThemeKey.VIEW_COMMON, ThemeKey.SELECT_CHAT_TAB, ThemeKey.SELECT_CHAT_BOTTOM);

		this.memberLoader = new MemberLoader(this);
		this.memberController = new SelectMemberErrorHandler(this, new ToastHelper());
		loadMembers();
	}

	/**
	 * Shows the LOADING state before the request, which blocks the group tab until CONTENT.
	 */
	final void loadMembers()
	{
		showState(LoadState.LOADING, null);
		this.memberLoader.loadSelectableMembers();
	}

	/**
	 * Exactly one of loading, content and error is visible, and the group tab is clickable only in
	 * CONTENT. errorMsg is read only for ERROR.
	 */
	public final void showState(LoadState state, String errorMsg)
	{
		switch (state)
		{
			case LOADING:
				this.groupTab.setClickable(false);
				this.loadingView.setVisibility(View.VISIBLE);
				this.contentView.setVisibility(View.GONE);
				this.errorView.setVisibility(View.GONE);
				break;
			case CONTENT:
				this.groupTab.setClickable(true);
				this.loadingView.setVisibility(View.GONE);
				this.contentView.setVisibility(View.VISIBLE);
				this.errorView.setVisibility(View.GONE);
				break;
			case ERROR:
				this.groupTab.setClickable(false);
				this.loadingView.setVisibility(View.GONE);
				this.contentView.setVisibility(View.GONE);
				this.errorView.setVisibility(View.VISIBLE);
				this.errorText.setText(errorMsg);
				break;
		}
	}

	/**
	 * Any type other than GROUP is treated as FRIEND.
	 */
	final void selectTab(MemberPageType type)
	{
		switch (type)
		{
			case GROUP:
				this.friendTab.setEnabled(true);
				this.groupTab.setEnabled(false);
				break;
			case FRIEND:
			default:
				this.friendTab.setEnabled(false);
				this.groupTab.setEnabled(true);
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

	public final void onMembersLoaded(ArrayList friendInfoList)
	{
		showState(LoadState.CONTENT, null);

		List locadedMembers = new ArrayList();
		// at most 998 members are offered
		List members = null;
		// subList gives a view of the first 998 entries: 1200 loaded friends offer indexes 0 to
		// 997.
		if (friendInfoList.size() > 998)
			members = friendInfoList.subList(0, 998);
		else
			members = friendInfoList;

		this.pagerAdapter = new MemberPagerAdapter(this, members);
		this.viewPager.setAdapter(this.pagerAdapter);

		// Ids passed by CreatePrivacyGroupActivity are preselected on the friend page, and the
		// counter is taken from the resulting selection.
		ArrayList alreadyMembers = getIntent().getStringArrayListExtra("member_mid_list");
		if (CollectionUtils.isNotEmpty(alreadyMembers))
		{
			this.pagerAdapter.friendPage.addMembers(alreadyMembers);
		}
		updateSelectedCount(this.pagerAdapter.collectSelectableMembers(null).size());
		this.pagerAdapter.notifySelectionChanged();
	}

	public void onInviteClick(View arg0)
	{
		ArrayList idList = new ArrayList();

		// collectSelectableMembers(null) supplies the chosen member ids; an empty result makes
		// createIntent omit the extra.
		idList.addAll(this.pagerAdapter.collectSelectableMembers(null));
		Intent intent = CreatePrivacyGroupActivity.createIntent(this, null, idList);
		// These are the platform's single-top and clear-top flags, so an existing
		// CreatePrivacyGroupActivity in the task is brought forward and gets the list in
		// onNewIntent.
		intent.addFlags(536870912);
		intent.addFlags(67108864);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Both page selections are cleared before the returned ids are added, so the result
		// replaces the earlier selection rather than merging with it.
		if (requestCode == 100 && data != null)
		{
			this.pagerAdapter.friendPage.adapter.selected.clear();
			this.pagerAdapter.groupPage.adapter.checkedMap.clear();
			ArrayList alreadyMembers = data.getStringArrayListExtra("member_mid_list");
			if (CollectionUtils.isNotEmpty(alreadyMembers))
			{
				this.pagerAdapter.friendPage.addMembers(alreadyMembers);
			}
			updateSelectedCount(this.pagerAdapter.collectSelectableMembers(null).size());
			this.pagerAdapter.notifySelectionChanged();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Only after members have loaded does the adapter exist; then the page cursors are closed
		// and the static selection state is reset.
		if (this.pagerAdapter != null)
		{
			this.pagerAdapter.friendPage.adapter.closeCursors();
			this.pagerAdapter.groupPage.adapter.closeCursors();
			MemberSearchController.selectedMembers = null;
			PrivacyGroupMemberPanel.selectedMembers = null;
			PrivacyGroupMemberPanel.selectionController = null;
		}
	}

	/**
	 * A positive count is appended and enables the bar: 3 gives the label plus "(3)". Zero shows
	 * the label alone and makes the bar disabled and not clickable.
	 */
	public final void updateSelectedCount(int count)
	{
		StringBuilder text = new StringBuilder();
		text.append(getString(R.string.privacy_invitation_count));

		boolean hasMember = count > 0;
		if (hasMember)
		{
			text.append("(" + count + ")");
		}
		this.selectedCountText.setText(text.toString());
		this.selectedCountView.setEnabled(hasMember);
		this.selectedCountView.setClickable(hasMember);
	}
}
