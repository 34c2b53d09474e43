/*
 * Save button handler. In create mode it creates a group from the typed name and the member list.
 * In edit mode it requires at least one member, then sends the renamed group with the member ids
 * added and removed relative to memberAdapter.selectedMembers.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.myhome.android.activity.privacygroup.controller.CreatePrivacyGroupController;

final class SaveClickListener
    implements View.OnClickListener
{
    final CreatePrivacyGroupActivity activity;

    SaveClickListener(CreatePrivacyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(View v)
    {
        if (activity.editMode)
        {
            if (activity.memberAdapter.getCount() == 0)
            {
                activity.showErrorDialog(2131166547);
            }
            else
            {
                ArrayList currentMemberIds = CreatePrivacyGroupController.extractMemberIds(activity.memberAdapter.memberList);
                ArrayList originalMemberIds = CreatePrivacyGroupController.extractMemberIds(activity.memberAdapter.selectedMembers);
                List addedMembers = new ArrayList();
                addedMembers.addAll(currentMemberIds);
                // Set difference by id: original [a, b] and current [b, c] give added [c] and
                // removed [a].
                addedMembers.removeAll(originalMemberIds);
                List removedMembers = new ArrayList();
                removedMembers.addAll(originalMemberIds);
                removedMembers.removeAll(currentMemberIds);
                // The label is set on the group before updateGroup so the new name is sent with
                // the member changes.
                activity.privacyGroup.label = activity.groupNameEdit.getEditableText().toString();
                activity.memberHelper.updateGroup(activity.privacyGroup, addedMembers, removedMembers);
            }
        }
        else
        {
            // Create mode has no empty-member check here.
            activity.memberHelper.createGroup(activity.groupNameEdit.getText().toString(), CreatePrivacyGroupController.extractMemberIds(activity.memberAdapter.memberList));
        }
    }
}
