/*
 * Syncs member lists for stored groups whose sequence differs from their timestamp. It requests
 * their members from BuddyGroupApi in batches of at most five groups, then saves each group's
 * members with that group's timestamp once all replies are merged. Nothing is requested when no
 * group qualifies, and the result is always null.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.BuddyGroupApi;
import unnamed.CollectionUtils;
import unnamed.GroupSyncHelper;

final class MemberSyncCallable
    implements Callable
{
    final PrivacyGroupSyncManager owner;

    @Override
    public final Object call()
        throws Exception
    {
        ApplicationHolder.getApplication();
        List sequenceList = GroupSyncHelper.getGroups(null);
        Map groupSequenceMap = new HashMap();
        for (ItemId itemId : (List<ItemId>) sequenceList)
        {
            if (itemId.sequence != itemId.timestamp)
                groupSequenceMap.put(itemId.itemId, itemId.sequence);
        }

        // This check guarantees that the do-while below sees at least one key.
        if (CollectionUtils.isNotEmpty(groupSequenceMap)) {
            Map groupMemberMap = new HashMap();
            Map groupSequenceMap2 = new HashMap();
            int count = 0;
            Iterator iterator2 = groupSequenceMap.keySet().iterator();
            // request members in batches of five groups
            do
            {
                Long groupId = (Long)iterator2.next();
                groupSequenceMap2.put(groupId, groupSequenceMap.get(groupId));
                // A batch is sent after every fifth group and after the last one. With seven
                // groups, count 4 sends five groups and count 6 sends the remaining two.
                if (count % 5 == 4 || count == groupSequenceMap.size() - 1)
                {
                    groupMemberMap.putAll((Map) BuddyGroupApi.syncBuddyGroupMembers(groupSequenceMap2).value);
                    // A request failure throws out of call before the save loop, so nothing is
                    // saved for that run.
                    groupSequenceMap2.clear();
                }
                count++;
            } while (iterator2.hasNext());
            Iterator iterator3 = groupMemberMap.keySet().iterator();
            while (iterator3.hasNext())
            {
                // Reply keys are ItemId objects, and their itemId and timestamp drive the save.
                ItemId itemId = (ItemId)iterator3.next();
                ApplicationHolder.getApplication();
                GroupSyncHelper.saveGroupMembers(itemId.itemId, (List) groupMemberMap.get(itemId), itemId.timestamp);
            }

        }
        return null;
    }

    MemberSyncCallable(PrivacyGroupSyncManager privacygroupsyncmanager)
    {
        owner = privacygroupsyncmanager;
    }
}
