/*
 * Shows the privacy groups whose ids arrive in the intent, switching between list, loading, empty
 * and error views. onCreate reads the ids, sets up the adapter and loader and registers a local
 * receiver for group-sync broadcasts, then calls refresh. refresh starts a background member load
 * unless there are no ids. onSyncResult picks the view state from the loaded groups, the requested
 * id count and the saved success flag of the last group sync. groupList is public and is replaced
 * on each result that is shown.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupMemberLoader;
import jp.quatenex.myhome.android.activity.privacygroup.controller.PrivacyGroupUtils;
import jp.quatenex.myhome.android.activity.privacygroup.controller.SharedPrivacyGroupListAdapter;
import jp.quatenex.myhome.android.model.PostSource;

import unnamed.CollectionUtils;
import unnamed.GroupSyncHelper;
import unnamed.PrefFile;
import unnamed.PreferenceProvider;

public class SharedPrivacyGroupListActivity extends BaseActivity
{
    private Header header;
    private ListView listView;
    public List groupList;
    public PostSource sourceType;
    public long[] groupIds;
    private SharedPrivacyGroupListAdapter adapter;
    private View loadingView;
    private View errorView;
    private View retryButton;
    private View emptyView;
    private PrivacyGroupMemberLoader loader;
    
    /**
     * Created with the instance so the same receiver is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver syncReceiver = new GroupSyncReceiver(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(2130903452);
        
        header = (Header) findViewById(2131623956);
        listView = (ListView) findViewById(2131625612);
        
        View footer = View.inflate(context, 2130903666, null);
        ThemeManager.applyViewType(footer, ThemeKey.LIST_COMMON);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footer);
        
        loadingView = findViewById(2131625654);
        errorView = findViewById(2131625642);
        retryButton = findViewById(2131625523);
        retryButton.setOnClickListener(new RetrySyncClickListener(this));
        emptyView = findViewById(2131625653);
        header.setTitle(2131166461);
        
        // groupIds stays null when the extra is absent, as createIntent leaves it for an empty
        // list; refresh then shows EMPTY.
        if (getIntent().getSerializableExtra("gid_list") != null)
        {
            groupIds = getIntent().getLongArrayExtra("gid_list");
        }
        sourceType = (PostSource) getIntent().getSerializableExtra("source_type");
        
        groupList = new ArrayList();
        adapter = new SharedPrivacyGroupListAdapter(this);
        listView.setAdapter(adapter);
        
        loader = new PrivacyGroupMemberLoader(this);
        
        // bind broadcast
        IntentFilter filter = new IntentFilter();
        filter.addAction("privacygroup.sync.BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, filter);
        
        // Runs last, after the loader exists and the receiver is registered, since refresh starts
        // the load.
        refresh();
    }

    final void refresh()
    {
        // Null or empty ids never reach the loader.
        if (groupIds == null || groupIds.length == 0)
        {
            showState(ListViewState.EMPTY);
        }
        else
        {
            showState(ListViewState.LOADING);
            loader.loadMembersInBackground();
        }
    }
    
    public final void onSyncResult(List groups)
    {
        // A result with one group per requested id is shown as is; for example, 3 ids and 3 groups
        // show CONTENT.
        if (groupIds.length == groups.size())
        {
            showState(ListViewState.CONTENT);
            updateGroupList(groups);
            adapter.refresh();
            adapter.notifyDataSetChanged();
        }
        else
        {
            // On a count mismatch, a false or missing success flag shows ERROR. If the last sync
            // succeeded, the partial result is shown, or EMPTY when no group came back. For
            // example, 3 ids, 2 groups and a true flag give CONTENT with 2 groups.
            boolean didLastGroupSyncSucceed = PreferenceProvider.getPreferences(PrefFile.MYHOME).getBoolean("did_last_group_sync_succeed", false);
           
            if (didLastGroupSyncSucceed)
            {
                // This checks the groups that this result returned.
                if (CollectionUtils.isEmpty(groups))
                {
                    showState(ListViewState.EMPTY);
                }
                else
                {
                    showState(ListViewState.CONTENT);
                    updateGroupList(groups);
                    adapter.refresh();
                    adapter.notifyDataSetChanged();
                }
            }
            else
            {
                showState(ListViewState.ERROR);
            }
        }
    }

    private void updateGroupList(List groups)
    {
        // Cleared first so an empty result leaves no stale groups.
        groupList.clear();
        if (!CollectionUtils.isEmpty(groups))
        {
            groupList.addAll(groups);
        }
    }
    
    public final void showState(ListViewState viewState)
    {
        // Each state makes exactly one of the four views visible and sets the other three GONE.
        switch(viewState)
        {
            case CONTENT:
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case EMPTY:
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                break;
            case LOADING:
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                break;
            case ERROR:
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the adapter's cursors, stops GroupSyncHelper and unregisters the receiver
        // registered in onCreate.
        adapter.closeCursors();
        GroupSyncHelper.stop();
        PrivacyGroupUtils.unregisterReceiver(this, syncReceiver);
    }

    public static Intent createIntent(Context context, List groupIds, PostSource source)
    {
        Intent intent = new Intent(context, SharedPrivacyGroupListActivity.class);
        // An empty list adds no extra, so the activity opens in the EMPTY state.
        if (CollectionUtils.isNotEmpty(groupIds))
        {
            long[] array = new long[groupIds.size()];
            for (int i = 0; i < groupIds.size(); i++)
            {
                // Unboxes each element, so every element must be a non-null Long.
                array[i] = (Long) groupIds.get(i);
            }
            intent.putExtra("gid_list", array);
        }
        intent.putExtra("source_type", source);
        return intent;
    }
}
