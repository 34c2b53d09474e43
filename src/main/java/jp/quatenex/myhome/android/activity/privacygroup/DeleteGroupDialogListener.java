/*
 * Handles the delete-group dialog button by asking the activity's memberHelper to delete the group
 * whose itemId the activity holds. Which button was pressed is ignored.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import android.content.DialogInterface;

final class DeleteGroupDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final CreatePrivacyGroupActivity activity;

    DeleteGroupDialogListener(CreatePrivacyGroupActivity activity1)
    {
        activity = activity1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.memberHelper.deleteGroup(activity.privacyGroup.itemId);
    }
}
