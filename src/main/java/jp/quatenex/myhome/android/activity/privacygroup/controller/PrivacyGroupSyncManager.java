/*
 * Runs a full privacy-group sync in two steps, groups then members, each through its own Callable.
 * It announces each step's outcome with a local broadcast. The instance is created lazily and
 * reused, so both callables are built once. sync blocks, and PrivacyGroupSyncService calls it on
 * its handler thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.content.Intent;

import java.util.concurrent.Callable;

import jp.quatenex.line.android.common.ApplicationHolder;

import unnamed.ErrorUtils;
import unnamed.MyHomeLogs;
import unnamed.PrefFile;
import unnamed.PreferenceProvider;
import unnamed.SnapMoviePrefs;

public final class PrivacyGroupSyncManager
{
    private static PrivacyGroupSyncManager instance;
    private Callable loadGroupsTask;
    private Callable loadMembersTask;

    public static final PrivacyGroupSyncManager getInstance()
    {
        if (instance == null)
        {
            instance = new PrivacyGroupSyncManager();
        }
        return instance;
    }

    private PrivacyGroupSyncManager()
    {
        loadGroupsTask = new GroupSyncCallable(this);
        loadMembersTask = new MemberSyncCallable(this);
    }

    public final boolean sync()
    {
        // Members are synced only after groups succeed. A group failure therefore sends one
        // broadcast, and a member failure sends two.
        boolean isGroupSyncSucceed = syncGroups();
        boolean isMemberSyncSucceed = false;
        if (isGroupSyncSucceed)
            isMemberSyncSucceed = syncMembers();
        // The preference is only ever set to true here. A failed run leaves whatever value was
        // stored before.
        if (isGroupSyncSucceed && isMemberSyncSucceed)
        {
            SnapMoviePrefs.putBoolean(PreferenceProvider.getPreferences(PrefFile.MYHOME), "did_last_group_sync_succeed", true);
        }
        return !isGroupSyncSucceed || !isMemberSyncSucceed ? false : true;
    }

    private boolean syncGroups()
    {
        boolean isSyncSucceed = false;
        Long deletedGroupIds[] = null;
        String message = null;
        try
        {
            // The group callable returns its ids list, cast here to Long[].
            deletedGroupIds = (Long[]) loadGroupsTask.call();
            isSyncSucceed = true;
        }
        catch (Exception e)
        {
            MyHomeLogs.myHomeCategory.debugTrace(e);
            message = ErrorUtils.getErrorMessage(e);
        }
        finally
        {
            // The broadcast is sent in finally, so it goes out on success and failure alike.
            sendSyncBroadcast(SyncType.GROUP, isSyncSucceed, deletedGroupIds, message);
        }
        return isSyncSucceed;
    }

    private boolean syncMembers()
    {    
        boolean isSyncSucceed = false;
        String message = null;
        try
        {
            loadMembersTask.call();
            isSyncSucceed = true;
        }
        catch (Exception e)
        {
            MyHomeLogs.myHomeCategory.debugTrace(e);
            message = ErrorUtils.getErrorMessage(e);
        }
        finally
        {
            // Member broadcasts never carry deleted ids.
            sendSyncBroadcast(SyncType.MEMBER, isSyncSucceed, null, message);
        }    
        return isSyncSucceed;
    }

    private static void sendSyncBroadcast(SyncType syncType,
            boolean isSyncSucceed, Long deletedGroupIds[], String errorMessage)
    {
        Intent intent = new Intent("privacygroup.sync.BROADCAST");
        intent.putExtra("intent_extra_sync_type", syncType.syncType);
        intent.putExtra("intent_extra_is_sync_succeed", isSyncSucceed);
        // The failure message is attached only on failure and the id array only when present, so
        // receivers must treat both extras as optional.
        if (!isSyncSucceed)
            intent.putExtra("intent_extra_sync_fail_message", errorMessage);
        if (deletedGroupIds != null)
            intent.putExtra("intent_extra_deleted_gid_list", deletedGroupIds);
        android.support.v4.content.LocalBroadcastManager.getInstance(ApplicationHolder.getApplication()).sendBroadcast(intent);
    }
}
