/*
 * Lists linked channels with a footer toggle row, and lets the user open each channel's detail
 * screen. loadChannels, guarded by isLoading, starts two loads plus a background task, with a
 * CountDownLatch sized for the two loads. updateList picks between the list and the empty view.
 * Results from the detail screen arrive in onActivityResult, which keeps channelList in step. An
 * unlinked channel is removed and the list reloaded, while changed receive settings update or add
 * an entry without a reload.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import jp.quatenex.line.android.activity.setting.SelectionListener;
import jp.quatenex.line.android.activity.setting.SettingsAdapter;
import jp.quatenex.line.android.activity.setting.SettingsBaseFragmentActivity;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.customview.settings.CellPosition;
import jp.quatenex.line.android.customview.settings.SettingButton;

public final class App2AppListFragment extends BaseSettingsFragment
{
    View emptyView;
    private ListView listView;
    SettingsAdapter adapter;
    /**
     * ChannelItem entries kept in step with detail-screen results; appList, not this list, feeds
     * the adapter.
     */
    List channelList;
    /**
     * The settings object that the footer toggle changes; while it is null, updateList shows the
     * empty view.
     */
    ChannelNotificationSetting channelDao;
    private CommonImageManager imageLoader;
    /**
     * Guards loadChannels against starting a second load while one is running.
     */
    boolean isLoading;
    CountDownLatch loadLatch;
    View loadingView;
    final Handler handler;
    List appList;
    SettingButton addButton;
    Context context;
    SettingsBaseFragmentActivity activity;
    private final AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
    private final SelectionListener itemActionListener = new BlockedUsersListener(this);

    public App2AppListFragment()
    {
        isLoading = false;
        channelList = new ArrayList();
        handler = new Handler();
        appList = new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        context = getActivity();
        activity = (SettingsBaseFragmentActivity)getActivity();
        View view = layoutinflater.inflate(2130903521, viewgroup, false);
        imageLoader = new CommonImageManager(context, "Settings-App2App-Image");
        ((Header)view.findViewById(2131623956)).setTitle(2131166952);
        loadingView = view.findViewById(2131625641);
        adapter = new SettingsAdapter(context, imageLoader);
        emptyView = view.findViewById(2131626149);
        ((Button)view.findViewById(2131624865)).setOnClickListener(new App2AppRetryClickListener(this));
        listView = (ListView)view.findViewById(2131625892);
        // The footer is added before setAdapter, which older ListView versions require for
        // addFooterView.
        View footerView = getActivity().getLayoutInflater().inflate(2130903355, null, false);
        ((TextView)footerView.findViewById(2131625277).findViewById(2131624463)).setText(getResources().getString(2131166966));
        addButton = (SettingButton)footerView.findViewById(2131625278);
        addButton.setType(CellPosition.SINGLE);
        addButton.setTitle(2131166949);
        addButton.setDescription(2131166967);
        // Only the top padding is replaced, with a dimension resource; the other three sides keep
        // their current values.
        addButton.setPadding(addButton.getPaddingLeft(), getResources().getDimensionPixelSize(2131296405), addButton.getPaddingRight(), addButton.getPaddingBottom());
        addButton.setOnCheckedChangeListener(new ListCheckChangeListener(this));
        listView.addFooterView(footerView);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        loadChannels();
        return view;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Paused here and resumed in onDestroyView just before it is destroyed.
        imageLoader.pause();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        imageLoader.resume();
        imageLoader.destroy();
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent)
    {
        // Handles only request code 1 with RESULT_OK (-1); any other pair is ignored.
        if (i == 1 && j == -1)
        {
            // resultChannelId is set by UnlinkCallback after a channel is revoked.
            String s = intent.getStringExtra("resultChannelId");
            if (StringUtils.isNotEmpty(s))
            {
                Iterator iterator = channelList.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    ChannelItem channelitem = (ChannelItem)iterator.next();
                    if (s.equals(channelitem.channelId))
                    {
                        // The loop breaks right after the removal, so the iterator is not advanced
                        // again; only the first matching entry is removed.
                        channelList.remove(channelitem);
                        break;
                    }
                } while (true);
                // The reload runs even when no entry matched.
                loadChannels();
                return;
            }
            String channelId = intent.getStringExtra("channelId");
            boolean hasSettings = intent.getBooleanExtra("exist_setting_info", false);
            // These extras come from App2AppDetailFragment.isBackEnabled, and without
            // exist_setting_info nothing changes. Example: channel "c1" with message true and
            // notification false updates the c1 entry, or appends a new entry with only those
            // three fields set.
            if (StringUtils.isNotEmpty(channelId) && hasSettings)
            {
                boolean messageReceivable = intent.getBooleanExtra("messageReceivable", false);
                boolean notificationReceivable = intent.getBooleanExtra("notificationReceivable", false);
                boolean found = false;
                Iterator iterator1 = channelList.iterator();
                do
                {
                    if (!iterator1.hasNext())
                    {
                        break;
                    }
                    ChannelItem channelitem1 = (ChannelItem)iterator1.next();
                    if (channelId.equals(channelitem1.channelId))
                    {
                        channelitem1.messageReceivable = messageReceivable;
                        channelitem1.notificationReceivable = notificationReceivable;
                        found = true;
                        break;
                    }
                } while (true);
                if (!found)
                {
                    ChannelItem newItem = new ChannelItem();
                    newItem.channelId = channelId;
                    newItem.messageReceivable = messageReceivable;
                    newItem.notificationReceivable = notificationReceivable;
                    channelList.add(newItem);
                }
            }
        }
    }

    /**
     * Skipped while a load is in progress; otherwise it shows the loading view and starts both
     * requests with their callbacks.
     */
    final void loadChannels()
    {
        if (!isLoading)
        {
            isLoading = true;
            loadingView.setVisibility(View.VISIBLE);
            // A fresh latch is made on each load, with a count of 2 matching the two requests
            // started below; LatchTimeoutTask runs on its own thread.
            loadLatch = new CountDownLatch(2);
            ChannelManager.getInstance();
            ChannelManager.getApprovedChannels(new FriendListCallback(this));
            ChatRecordRepository.getInstance().load(new ContactLoadCallback(this));
            (new Thread(new LatchTimeoutTask(this))).start();
        }
    }

    /**
     * A null appList or channelDao shows the empty view. An empty appList still shows the list,
     * which then holds only the footer. Otherwise the adapter gets the items. The loading view is
     * hidden in every case.
     */
    final void updateList()
    {
        if (appList == null || channelDao == null)
        {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else
        if (appList.size() == 0)
        {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(appList, itemActionListener);
        } else
        if (adapter != null && appList != null && appList.size() > 0)
        {
            adapter.setItems(appList, itemActionListener);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
    }
}
