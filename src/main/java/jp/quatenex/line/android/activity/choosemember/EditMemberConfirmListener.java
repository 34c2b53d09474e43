/*
 * Dialog button handler that starts the member update for the stored list at index 0;
 * ApplyMembersCallback then moves it forward step by step.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.DialogInterface;

import java.util.List;

final class EditMemberConfirmListener implements android.content.DialogInterface.OnClickListener
{
    final EditMemberActivity activity;
    final List members;

    EditMemberConfirmListener(EditMemberActivity editMemberActivity, List list)
    {
        activity = editMemberActivity;
        members = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.applyMembers(members, 0);
    }
}
