/*
 * Click handler for the remove control of one member row in MemberListAdapter.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.view.View;

import unnamed.ChatMessage;
import unnamed.CommonDialogBuilder;
import unnamed.PreferenceProvider;
import unnamed.PrefFile;

final class DeleteMemberClickListener
    implements View.OnClickListener
{

    final ChatMessage member;
    final MemberListAdapter owner;

    DeleteMemberClickListener(MemberListAdapter memberlistadapter, ChatMessage chatmessage)
    {
        owner = memberlistadapter;
        member = chatmessage;
    }

    @Override
    public final void onClick(View view)
    {
        // In edit mode the description dialog is shown once before the first removal
        if(owner.activity.editMode && !PreferenceProvider.getPreferences(PrefFile.MYHOME).getBoolean("privacy_delete_group_member_description_shown", false))
        {
            (new CommonDialogBuilder(owner.activity)).setTitle(2131166544).setMessage(2131166543).setPositiveButton(2131165830, new DeleteDescriptionConfirmListener(this)).setNegativeButton(2131165543, null).show();
            // Only the positive button removes the member. The negative button has no listener, so
            // it just closes the dialog and leaves the flag unset, and the dialog appears again on
            // the next removal.
            return;
        } else
        {
            // Outside edit mode, or once the flag is set, the member is removed at once with no
            // dialog.
            owner.removeMember(member);
            return;
        }
    }
}
