/*
 * Dialog button handler that starts the alternate member update for the stored list at index 0;
 * ApplyMembersAltCallback then moves it forward step by step.
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.DialogInterface;

import java.util.List;

final class EditMemberAltConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    final EditMemberActivity activity;
    final List members;

    EditMemberAltConfirmListener(EditMemberActivity editMemberActivity, List list)
    {
        activity = editMemberActivity;
        members = list;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.applyMembersAlt(members, 0);
    }
}
