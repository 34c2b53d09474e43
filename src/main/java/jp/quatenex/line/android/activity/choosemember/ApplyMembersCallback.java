/*
 * Handles the result of one member's asynchronous operation within a batch started by
 * EditMemberActivity.applyMembers, with pending and failures shared by all callbacks of the batch.
 * Each result removes its member from pending. The callback that empties the set either starts
 * applyMembers at nextIndex + 1 after a success with hasMore set, or reports the failures gathered
 * so far.
 */
package jp.quatenex.line.android.activity.choosemember;

import java.util.List;
import java.util.Set;

import unnamed.ChatEvent;
import unnamed.AsyncOperationCallback;

final class ApplyMembersCallback
    implements AsyncOperationCallback
{
    final EditMemberActivity activity;
    final List failures;
    final boolean hasMore;
    final String memberId;
    final int nextIndex;
    final Set pending;
    final List remaining;

    ApplyMembersCallback(EditMemberActivity editMemberActivity, Set set, String s, boolean flag, List list, int i, List list1)
    {
        activity = editMemberActivity;
        pending = set;
        memberId = s;
        hasMore = flag;
        remaining = list;
        nextIndex = i;
        failures = list1;
    }

    @Override
    public final void onFailure(ChatEvent chatevent, Throwable throwable)
    {
        pending.remove(memberId);
        failures.add(throwable);
        // When this failure is the last outstanding result, the run stops here and no further step
        // starts, even with hasMore set.
        if (pending.size() == 0)
        {
            activity.onApplyFinished(failures);
        }
    }

    @Override
    public final void onSuccess(ChatEvent chatevent)
    {
        pending.remove(memberId);
        if (pending.size() == 0)
        {
            if (hasMore)
            {
                activity.applyMembers(remaining, nextIndex + 1);
                return;
            } else
            {
                activity.onApplyFinished(failures);
                return;
            }
        } else
        {
            return;
        }
    }
}
