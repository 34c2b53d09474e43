/*
 * Runs the screen for creating a privacy group, or for editing one when the intent carries a
 * "privacy_group" ItemId. In edit mode the group's members are loaded by its itemId. Otherwise the
 * member ids in "member_mid_list" are handed, with a database helper, to
 * CreatePrivacyGroupController. addMembers and setMembers fill the shared MemberListAdapter and
 * then call refreshState, which sets the header's save button, title and member count, and the
 * empty view. onNewIntent repeats the mid-list path for intents sent back from the member picker.
 * backConfirmed decides whether back asks for confirmation, and the helper opened in onCreate is
 * closed in onDestroy.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.common.view.ProgressDialog;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.activity.privacygroup.controller.CreatePrivacyGroupController;
import jp.quatenex.myhome.android.activity.privacygroup.controller.MemberListAdapter;
import jp.quatenex.myhome.android.activity.privacygroup.controller.SharedPrivacyGroupListController;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.CollectionUtils;
import unnamed.CommonDialogBuilder;
import unnamed.CommonDialogs;
import unnamed.FinishOnClickListener;
import unnamed.MidsDatabaseHelper;
import unnamed.PrefFile;
import unnamed.PreferenceProvider;
import unnamed.StringUtils;
import unnamed.ToastHelper;

public class CreatePrivacyGroupActivity extends BaseActivity
{
	private Header header;
	private ListView listView;
	private TextView countText;
	public EditText groupNameEdit;
	private View emptyView;

	MidsDatabaseHelper resourceHandle;
	MemberListAdapter memberAdapter;
	/**
	 * When true, onBackPressed shows a cancel confirmation instead of leaving directly. It starts
	 * as the opposite of editMode and is set by onAddFriendClick.
	 */
	public boolean backConfirmed;

	/**
	 * True exactly when the start intent had a "privacy_group" extra; it picks the loading path,
	 * the extra footer, the title and the save-button rule.
	 */
	public boolean editMode;
	ItemId privacyGroup;

	public SharedPrivacyGroupListController groupLoader;
	public List selectedMembers = new ArrayList();
	CreatePrivacyGroupController memberHelper;
	public ProgressDialog progressDialog;

	/**
	 * Each extra is added only when present, so a null group and an empty list give an intent with
	 * no extras and the screen opens in create mode.
	 */
	public static Intent createIntent(Context context, ItemId privacyGroup, ArrayList memberMids)
	{
		Intent intent = new Intent(context, CreatePrivacyGroupActivity.class);

		if (privacyGroup != null)
			intent.putExtra("privacy_group", privacyGroup);
		if (CollectionUtils.isNotEmpty(memberMids))
			intent.putStringArrayListExtra("member_mid_list", memberMids);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_privacy_group);
		progressDialog = new ProgressDialog(this);
		// Pans the window rather than resizing it when the keyboard opens over the name field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		header = ((Header)findViewById(R.id.header));
		header.showRightButton();
		header.setRightButtonLabel(R.string.save);
		header.setRightButtonOnClickListener(this.rightButtonListener);
		// Save starts disabled in all three forms (flag, enabled, selected) until refreshState
		// decides from the loaded members.
		header.setRightButtonEnabled(false);
		header.getRightButton().setEnabled(false);
		header.getRightButton().setSelected(false);
		// Lets the title show a count of 0 before any member arrives.
		header.setShowTitleCountWhenCountIsZero(true);

		ColorStateList textColor = getResources().getColorStateList(R.drawable.header_blue_title_color);
		header.getRightButton().setTextColor(textColor);

		this.listView = ((ListView)findViewById(R.id.member_list));
		View footer = View.inflate(this, R.layout.privacy_create_footer, null);
		// Footers are added before setAdapter below, the order older ListView versions require.
		this.listView.addFooterView(footer);
		ThemeManager.applyDefaults(footer, ThemeKey.LIST_COMMON);

		this.groupNameEdit = ((EditText)findViewById(R.id.edit_groupname));
		this.groupNameEdit.addTextChangedListener(new GroupNameTextWatcher(this));

		this.countText = ((TextView)findViewById(R.id.txt_camera_count));
		this.emptyView = findViewById(R.id.empty_view);
		ThemeManager.applyDefaultsToActivity(this, ThemeKey.VIEW_COMMON, ThemeKey.SELECT_CHAT_BOTTOM);

		// Shows the empty counter at once ("0/20"); focusing the header keeps the initial focus
		// off the name field.
		updateCountText();
		header.requestFocus();

		this.privacyGroup = ((ItemId)getIntent().getSerializableExtra("privacy_group"));
		this.editMode = (privacyGroup != null);
		this.backConfirmed = (!this.editMode);

		// The edit footer goes below the common footer and exists only for an existing group.
		if (this.editMode)
		{
			View editFooter = LayoutInflater.from(this).inflate(R.layout.privacy_edit_footer, null);
			this.listView.addFooterView(editFooter);
		}

		this.memberAdapter = new MemberListAdapter(this);
		this.listView.setAdapter(this.memberAdapter);

		this.groupLoader = new SharedPrivacyGroupListController(this, new ToastHelper(), new FinishOnErrorCallback(this));
		this.memberHelper = new CreatePrivacyGroupController(this);

		// Opened here, passed to saveGroup, and closed in onDestroy.
		this.resourceHandle = new MidsDatabaseHelper();

		// Runs last because its results land in memberAdapter and memberHelper, both created
		// above.
		loadMembers(this.editMode, getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Always takes the mid-list path, even for a group in edit mode; privacyGroup and editMode
		// keep their onCreate values.
		loadMembers(false, intent);
	}

	/**
	 * Counts code points rather than chars, so a character outside the BMP counts once: "ab" plus
	 * one emoji is 4 chars but shows "3/20". The limit is only displayed, not enforced here.
	 */
	final void updateCountText()
	{
		String name = this.groupNameEdit.getText().toString();
		int length = name.codePointCount(0, name.length());

		String text = length + "/" + 20;
		this.countText.setText(text);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when the header receives it.
	 */
	private View.OnClickListener rightButtonListener = new SaveClickListener(this);


	/**
	 * Reached both from the delete button and from an empty member list on back. OK goes to
	 * DeleteGroupDialogListener, and Cancel only dismisses.
	 */
	final void showErrorDialog(int stringResId)
	{
		new CommonDialogBuilder(this).setTitle(R.string.error)
			.setMessage(stringResId)
			.setPositiveButton(R.string.ok, new DeleteGroupDialogListener(this))
			.setNegativeButton(R.string.cancel, null)
			.show();
	}

	/**
	 * In edit mode save is enabled whatever the count and the empty view is left as is. In create
	 * mode zero members shows the empty view and disables save, and one or more hides it and
	 * enables save. The name field is filled with the group label only while it is empty, so text
	 * the user typed is not overwritten, and the cursor goes to its end.
	 */
	public final void refreshState()
	{
		if (this.editMode)
		{
			this.header.setRightButtonEnabled(true);
			this.header.getRightButton().setEnabled(true);
			this.header.getRightButton().setSelected(true);
		}
		else if (this.memberAdapter.getCount() == 0)
		{
			this.emptyView.setVisibility(View.VISIBLE);
			this.header.setRightButtonEnabled(false);
			this.header.getRightButton().setEnabled(false);
			this.header.getRightButton().setSelected(false);
		}
		else
		{
			this.emptyView.setVisibility(View.GONE);
			this.header.setRightButtonEnabled(true);
			this.header.getRightButton().setEnabled(true);
			this.header.getRightButton().setSelected(true);
		}

		if (this.editMode)
		{
			this.header.setTitle(this.privacyGroup.label);

			if (StringUtils.isEmpty(this.groupNameEdit.getText().toString()))
			{
				this.groupNameEdit.setText(this.privacyGroup.label);
				this.groupNameEdit.setSelection(this.groupNameEdit.getText().toString().length());
			}
		}
		else
		{
			this.header.setTitle(getString(R.string.privacy_new_title));
		}

		this.header.setTitleCount(this.memberAdapter.getCount());
	}

	/**
	 * The boolean chooses the source. True loads the existing group by privacyGroup.itemId, false
	 * passes the intent's mid list, which may be null, to saveGroup.
	 */
	private void loadMembers(boolean gid, Intent intent)
	{
		if (gid)
		{
			this.memberHelper.loadGroupMembers(this.privacyGroup.itemId);
			return;
		}


		ArrayList memberMids = intent.getStringArrayListExtra("member_mid_list");
		this.memberHelper.saveGroup(this.resourceHandle, memberMids);
	}

	/**
	 * Appends to both the selected and the displayed lists without removing duplicates; the state
	 * is refreshed before the list redraws.
	 */
	public final void addMembers(List members)
	{
		this.memberAdapter.selectedMembers.addAll(members);
		this.memberAdapter.memberList.addAll(members);
		refreshState();
		this.memberAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces only the displayed list; memberAdapter.selectedMembers is left untouched.
	 */
	public final void setMembers(List members)
	{
		this.memberAdapter.memberList.clear();
		this.memberAdapter.memberList.addAll(members);
		refreshState();
		this.memberAdapter.notifyDataSetChanged();
	}

	public void onDeleteGroupClick(View v)
	{
		showErrorDialog(R.string.privacy_delete_group_confirm);
	}

	/**
	 * Once the user opens the picker, leaving will ask for confirmation. In edit mode, until the
	 * preference flag is set, the description dialog (quoting the current header title) is shown
	 * instead and the picker is not started from here.
	 */
	public void onAddFriendClick(View v)
	{
		this.backConfirmed = true;

		if ((this.editMode) && (!PreferenceProvider.getPreferences(PrefFile.MYHOME).getBoolean("privacy_add_group_member_description_shown", false)))
		{
			new CommonDialogBuilder(this).setTitle(R.string.privacy_add_group_member)
				.setMessage(getString(R.string.privacy_add_group_member_description, new Object[] { this.header.getTitleView().getText() }))
				.setPositiveButton(R.string.ok, new DescriptionDialogClickListener(this))
				.show();
			return;
		}
		startSelectMember();
	}

	/**
	 * Passes the ids of the members now listed, which the picker re-adds to its friend page as
	 * already selected.
	 */
	final void startSelectMember()
	{
		List members = this.memberAdapter.memberList;
		ArrayList privacyMembers = CreatePrivacyGroupController.extractMemberIds(members);
		startActivity(SelectPrivacyGroupMemberActivity.createIntent(this, privacyMembers));
	}

	/**
	 * Checks run in order: an edit with no members is blocked by a dialog, an unconfirmed screen
	 * leaves normally, and otherwise a confirmation finishes the activity on accept.
	 */
	@Override
	public void onBackPressed()
	{
		if ((this.editMode) && (this.memberAdapter.getCount() == 0))
		{
			showErrorDialog(R.string.privacy_empty_member_error);
			return;
		}
		if (!this.backConfirmed)
		{
			super.onBackPressed();
			return;
		}

		CommonDialogs.showConfirmWithCancelDialog(this, getString(R.string.privacy_invite_cancel_confirm), new FinishOnClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.resourceHandle.close();
	}
}
