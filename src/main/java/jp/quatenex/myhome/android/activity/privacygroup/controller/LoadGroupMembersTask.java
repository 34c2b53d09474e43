/*
 * Background job started by loadGroupMembers. It reads a group's members from the local store into
 * ChatMessage objects and hands them to the activity's addMembers on the UI thread.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.database.Cursor;

import java.util.ArrayList;

import unnamed.GroupSyncHelper;

final class LoadGroupMembersTask
    implements Runnable
{

    final CreatePrivacyGroupController controller;
    final long groupId;

    LoadGroupMembersTask(CreatePrivacyGroupController createprivacygroupcontroller, long l)
    {
        controller = createprivacygroupcontroller;
        groupId = l;
    }

    @Override
    public final void run()
    {
        Object obj = GroupSyncHelper.queryGroupMembers(controller.activity, CreatePrivacyGroupController.getMemberColumns(), groupId);
        ArrayList arraylist = new ArrayList();
        // A null cursor or one with no rows gives an empty list, which is still posted.
        if(obj != null && ((Cursor) (obj)).moveToFirst())
        {
            do
            {
                arraylist.add(CreatePrivacyGroupController.readMember(((Cursor) (obj))));
            } while(((Cursor) (obj)).moveToNext());
        }
        CreatePrivacyGroupController.closeCursor(((Cursor) (obj)));
        obj = controller.activity;
        // The cursor and the database are closed before posting, so the UI thread receives only
        // the plain list.
        GroupSyncHelper.closeDatabase();
        controller.activity.runOnUiThread(new ShowMembersTask(this, arraylist));
    }
}
