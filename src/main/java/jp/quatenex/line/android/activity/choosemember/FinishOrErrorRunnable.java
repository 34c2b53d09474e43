/*
 * Finishes an edit-member run on the UI thread and does nothing if the activity is already
 * finishing. Otherwise it dismisses progress, then either closes the activity when there are no
 * errors or shows only the first error and requeries the list cursor so the rows are redrawn from
 * fresh data.
 */
package jp.quatenex.line.android.activity.choosemember;

import java.util.List;

import jp.quatenex.line.android.util.ErrorDialogs;

final class FinishOrErrorRunnable
    implements Runnable
{
    final EditMemberActivity activity;
    final List errors;

    FinishOrErrorRunnable(EditMemberActivity editMemberActivity, List list)
    {
        activity = editMemberActivity;
        errors = list;
    }

    @Override
    public final void run()
    {
        if (activity.isFinishing())
        {
            return;
        }
        activity.dismissProgress();
        // A null list counts as an empty one, so the activity closes.
        if (errors == null || errors.size() == 0)
        {
            activity.finish();
            return;
        }
        ErrorDialogs.createErrorDialog(activity, (Throwable)errors.get(0), null);
        // The requery is skipped when the adapter or its cursor is missing.
        if (activity.memberAdapter != null && activity.memberAdapter.mCursor != null)
        {
            activity.memberAdapter.mCursor.requery();
            activity.memberAdapter.notifyDataSetChanged();
        }
    }
}
