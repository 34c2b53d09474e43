/*
 * Background job from saveGroup. It rewrites the member ids held by the given MidsDatabaseHelper,
 * reads the stored members back and passes them to setMembers on the UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.myhome.android.activity.privacygroup.CreatePrivacyGroupActivity;

import unnamed.MidDbStore;
import unnamed.MidsDatabaseHelper;

final class SaveGroupTask
    implements Runnable
{

    final CreatePrivacyGroupController controller;
    final MidsDatabaseHelper group;
    final List members;

    SaveGroupTask(CreatePrivacyGroupController createprivacygroupcontroller, MidsDatabaseHelper midsdatabasehelper, List list)
    {
        controller = createprivacygroupcontroller;
        group = midsdatabasehelper;
        members = list;
    }

    @Override
    public final void run()
    {
        try
        {
            CreatePrivacyGroupActivity createprivacygroupactivity = controller.activity;
            // If clearing or replacing throws, ShowSaveErrorTask reports it and the read-back is
            // skipped. saveGroup shows no progress dialog, so neither path dismisses one.
            MidDbStore.clearMids(group);
            createprivacygroupactivity = controller.activity;
            MidDbStore.replaceMids(group, members);
        }
        catch(Exception exception)
        {
            controller.activity.runOnUiThread(new ShowSaveErrorTask(this, exception));
            return;
        }
        new ArrayList().add("name");
        // The read-back uses the same columns as LoadGroupMembersTask so readMember can parse each
        // row; a null or empty cursor posts an empty list.
        Cursor cursor = MidDbStore.queryJoinedMids(controller.activity, group, CreatePrivacyGroupController.getMemberColumns());
        List list = new ArrayList();
        if(cursor != null && cursor.moveToFirst())
        {
            do
            {
                list.add(CreatePrivacyGroupController.readMember(cursor));
            } while(cursor.moveToNext());
        }
        CreatePrivacyGroupController.closeCursor(cursor);
        CreatePrivacyGroupActivity createprivacygroupactivity = controller.activity;
        // The cursor is closed before detachLineDb, and both happen before posting.
        MidDbStore.detachLineDb(group);
        controller.activity.runOnUiThread(new ShowSavedMembersTask(this, list));
    }
}
