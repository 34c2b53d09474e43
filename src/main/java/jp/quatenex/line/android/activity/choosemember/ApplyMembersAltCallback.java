/*
 * Handles the result of one member's asynchronous operation within a batch started by
 * EditMemberActivity.applyMembersAlt. All callbacks of one batch share the same pending set and
 * failures list. Each result removes its member from pending. The callback that empties the set
 * decides what happens next: after a success with more work it calls applyMembersAlt with
 * nextIndex + 1, and otherwise it reports the collected failures.
 */
package jp.quatenex.line.android.activity.choosemember;

import java.util.List;
import java.util.Set;

import unnamed.ChatEvent;
import unnamed.AsyncOperationCallback;

final class ApplyMembersAltCallback
    implements AsyncOperationCallback
{
    final EditMemberActivity activity;
    final List failures;
    final boolean hasMore;
    final String memberId;
    final int nextIndex;
    final Set pending;
    final List remaining;

    ApplyMembersAltCallback(EditMemberActivity editMemberActivity, Set set, String s, boolean flag, List list, int i, List list1)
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
        // If this failure is the last outstanding result, the run ends here and no further step
        // starts, even when hasMore is set.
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
            // A failure that arrived earlier in this batch is still in failures, but the last
            // success still moves on to the next step.
            if (hasMore)
            {
                activity.applyMembersAlt(remaining, nextIndex + 1);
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
