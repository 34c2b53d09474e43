/*
 * Performs one incremental group sync. It asks BuddyGroupApi for changes since the stored
 * last_group_sync_time, which is 0 when nothing is stored. It sorts the returned groups by label,
 * saves them, stores the server's updatedAt as the next starting point, and returns the ids list.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.concurrent.Callable;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.myhome.android.model.ItemList;

import unnamed.ApiResult;
import unnamed.BuddyGroupApi;
import unnamed.CollectionUtils;
import unnamed.GroupSyncHelper;
import unnamed.PrefFile;
import unnamed.PreferenceProvider;

final class GroupSyncCallable
    implements Callable
{

    final PrivacyGroupSyncManager owner;

    @Override
    public final Object call()
        throws Exception
    {
        SharedPreferences prefs = PreferenceProvider.getPreferences(PrefFile.MYHOME);
        long lastGroupSyncTime = prefs.getLong("last_group_sync_time", 0L);
        ApiResult result = BuddyGroupApi.syncBuddyGroups(lastGroupSyncTime);
        if (CollectionUtils.isNotEmpty(((ItemList) (result.value)).items))
            Collections.sort(((ItemList) (result.value)).items, new GroupComparator(this));
        ApplicationHolder.getApplication();
        // Groups are saved before the timestamp advances. If saving throws, the old time stays,
        // and the next sync asks for the same changes again.
        GroupSyncHelper.saveGroups(((ItemList) (result.value)).items, ((ItemList) (result.value)).ids);
        long updatedAt = ((ItemList) (result.value)).updatedAt;
        android.content.SharedPreferences.Editor editor = PreferenceProvider.getPreferences(PrefFile.MYHOME).edit();
        editor.putLong("last_group_sync_time", updatedAt);
        // apply writes the preference asynchronously and does not report failures.
        editor.apply();
        // PrivacyGroupSyncManager casts this to Long[] and broadcasts it as the deleted group ids.
        return ((ItemList) (result.value)).ids;
    }

    GroupSyncCallable(PrivacyGroupSyncManager privacygroupsyncmanager)
    {
        owner = privacygroupsyncmanager;
    }
}
