/*
 * Shows privacy groups as a filter inside a LinearLayout: a header row standing for "all", group
 * rows from PrivacyGroupPanelAdapter, and a footer with create and settings actions. selectedGids
 * holds the chosen group ids, and an empty set means no filter, shown by a checked header and the
 * "off" button image. Groups are read on a background pool by CursorLoadTask, and refresh also
 * starts PrivacyGroupSyncService. A local receiver for the sync and group-database broadcasts is
 * registered in init and removed only by release, which the owner must call.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupSyncService;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupUtils;

import unnamed.CollectionUtils;
import unnamed.PrefFile;
import unnamed.PreferenceProvider;

public class PrivacyGroupPanel extends LinearLayout
{
	ListView listView;
	PrivacyGroupPanelHeaderView headerView;
	View loadingView;
	View emptyView;
	Button actionButton;
	ImageView privacyButtonImage;
	PrivacyGroupPanelAdapter adapter;
	/**
	 * Invariant kept by applySelectedGids and toggleGid: the header is checked exactly when this
	 * set is empty.
	 */
	Set selectedGids;
	PrivacyGroupEventListener selectedGidListener;
	PrivacyGroupObserver initListener;
	PrivacyGroupCallback groupUpdateListener;
	/**
	 * Created when the view is constructed, so it is bound to that thread's Looper, normally the
	 * main thread.
	 */
	Handler handler = new Handler();

	/**
	 * These initializers run before the constructor body, so init can attach them to the footer
	 * buttons.
	 */
	private View.OnClickListener openMemberSelectListener = new OpenMemberSelectListener(this);
	private View.OnClickListener openSettingsListener = new OpenSettingsListener(this);


	private BroadcastReceiver syncReceiver = new PanelSyncReceiver(this);

	public PrivacyGroupPanel(Context context)
	{
		super(context);
		init();
	}

	public PrivacyGroupPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public PrivacyGroupPanel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}


	private void init()
	{
		// Must exist before applySelectedGids runs at the end of init, as must headerView and
		// adapter.
		this.selectedGids = new HashSet();

		View parent = inflate(getContext(), R.layout.layout_privacy_panel, this);
		this.loadingView = parent.findViewById(R.id.progress);
		this.emptyView = parent.findViewById(R.id.no_privacy_group_container);
		this.actionButton = ((Button)parent.findViewById(R.id.create_group_btn));
		this.listView = ((ListView)parent.findViewById(R.id.panel_list));

		this.headerView = new PrivacyGroupPanelHeaderView(getContext());
		this.headerView.setOnClickListener(new AddGroupClickListener(this));
		// The header row is added before setAdapter, as older ListView versions require.
		this.listView.addHeaderView(this.headerView);

		View footer = inflate(getContext(), R.layout.layout_privacy_panel_footer, null);
		footer.findViewById(R.id.panel_create).setOnClickListener(this.openMemberSelectListener);
		footer.findViewById(R.id.panel_settings).setOnClickListener(this.openSettingsListener);
		this.listView.addFooterView(footer);

		this.adapter = new PrivacyGroupPanelAdapter(this);
		this.listView.setAdapter(this.adapter);

		// The description stays visible until the stored flag is set; DescriptionDismissListener
		// handles its button.
		if (!PreferenceProvider.getPreferences(PrefFile.MYHOME).getBoolean("privacy_group_description_shown", false))
		{
			this.emptyView.setVisibility(View.VISIBLE);
			this.actionButton.setOnClickListener(new DescriptionDismissListener(this));
		}
		// Starts in the "all" state. privacyButtonImage is still null here, so the image is set
		// later by setPrivacyGroyupButtonImageView.
		applySelectedGids(null);

		IntentFilter filter = new IntentFilter();
		filter.addAction("privacygroup.sync.BROADCAST");
		filter.addAction("privacygroup.groupdb.update.BROADCAST");
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.syncReceiver, filter);
	}

	/**
	 * The image starts in the state that matches the current selection.
	 */
	public void setPrivacyGroyupButtonImageView(ImageView img)
	{
		this.privacyButtonImage = img;
		img.setImageResource(this.selectedGids.isEmpty() ? R.drawable.ic_homenoti_filter_privacy_off : R.drawable.ic_homenoti_filter_privacy_on);
	}

	public void setOnChangedSelectedGidListener(PrivacyGroupEventListener listener)
	{
		this.selectedGidListener = listener;
	}

	public void setOnInitializedListener(PrivacyGroupObserver listener)
	{
		this.initListener = listener;
	}

	public void setOnGroupUpdateListener(PrivacyGroupCallback listener)
	{
		this.groupUpdateListener = listener;
	}

	/**
	 * Null or empty clears the set. Otherwise ids are added without clearing first, so a set
	 * holding {1} given [2] becomes {1, 2}.
	 */
	private void applySelectedGids(List gids)
	{
		if (CollectionUtils.isEmpty(gids))
		{
			this.selectedGids.clear();
			this.headerView.setChecked(true);
			if (this.privacyButtonImage != null)
			{
				this.privacyButtonImage.setImageResource(R.drawable.ic_homenoti_filter_privacy_off);
			}
		}
		else
		{
			this.selectedGids.addAll(gids);
			this.headerView.setChecked(false);
			if (this.privacyButtonImage != null)
			{
				this.privacyButtonImage.setImageResource(R.drawable.ic_homenoti_filter_privacy_on);
			}
		}

		this.adapter.notifyDataSetChanged();
	}

	/**
	 * With all true the gid is ignored and the set is cleared. Otherwise the gid's membership is
	 * flipped: toggling 5 in {5} leaves {}, so the header becomes checked and the image "off"
	 * again.
	 */
	final void toggleGid(Long gid, boolean all)
	{
		if (all)
		{
			if (!this.selectedGids.isEmpty())
				this.selectedGids.clear();
			this.headerView.setChecked(true);
			if (this.privacyButtonImage != null)
			{
				this.privacyButtonImage.setImageResource(R.drawable.ic_homenoti_filter_privacy_off);
			}
		}
		else
		{
			if (this.selectedGids.contains(gid))
			{
				this.selectedGids.remove(gid);
			}
			else
			{
				this.selectedGids.add(gid);
			}

			if (CollectionUtils.isEmpty(this.selectedGids))
			{
				this.headerView.setChecked(true);
				if (this.privacyButtonImage != null)
					this.privacyButtonImage.setImageResource(R.drawable.ic_homenoti_filter_privacy_off);
			}
			else
			{
				this.headerView.setChecked(false);
				if (this.privacyButtonImage != null)
					this.privacyButtonImage.setImageResource(R.drawable.ic_homenoti_filter_privacy_on);
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the loading view, reloads without a follow-up sync but with state notification, then
	 * starts the sync service.
	 */
	public final void refresh()
	{
		this.loadingView.setVisibility(View.VISIBLE);
		loadGroups(false, true);
		PrivacyGroupSyncService.start(getContext());
	}

	/**
	 * Runs CursorLoadTask on the BASIC cached pool, so callers on the main thread are not blocked
	 * by the query.
	 */
	final void loadGroups(boolean syncAfterLoad, boolean notifyState)
	{
		ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new CursorLoadTask(this, syncAfterLoad, notifyState));
	}


	public void setSelectedGidList(List selectedGids)
	{
		applySelectedGids(selectedGids);
	}



	/**
	 * Any exception from closing the cursor is swallowed so that unregistering the receiver still
	 * runs.
	 */
	public final void release()
	{
		try
		{
			this.adapter.getCursor().close();
		}
		catch (Exception e)
		{
			// closing failures are ignored
		}
		PrivacyGroupUtils.unregisterReceiver(getContext(), this.syncReceiver);
	}
}
