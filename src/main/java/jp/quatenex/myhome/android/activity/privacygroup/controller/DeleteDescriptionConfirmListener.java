/*
 * Positive-button handler of the removal description dialog. It records in the MYHOME preferences
 * that the description was shown, so DeleteMemberClickListener skips the dialog from then on, and
 * then removes the member the click was for.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.content.DialogInterface;

import unnamed.PreferenceProvider;
import unnamed.PrefFile;
import unnamed.SnapMoviePrefs;

final class DeleteDescriptionConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteMemberClickListener parent;

    DeleteDescriptionConfirmListener(DeleteMemberClickListener deletememberclicklistener)
    {
        parent = deletememberclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        SnapMoviePrefs.putBoolean(PreferenceProvider.getPreferences(PrefFile.MYHOME), "privacy_delete_group_member_description_shown", true);
        parent.owner.removeMember(parent.member);
    }
}
