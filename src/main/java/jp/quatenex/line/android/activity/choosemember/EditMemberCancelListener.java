/*
 * Treats cancelling the edit dialog, for example by the back key or a tap outside it, as finishing
 * the edit by calling finishEditing(true).
 */
package jp.quatenex.line.android.activity.choosemember;

import android.content.DialogInterface;

final class EditMemberCancelListener
    implements DialogInterface.OnCancelListener
{
    final EditMemberActivity activity;

    EditMemberCancelListener(EditMemberActivity bridge)
    {
        activity = bridge;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        activity.finishEditing(true);
    }
}
