/*
 * Drives the privacy group edit screen. Each public action hands its work to a Runnable on the
 * BASIC cached thread pool, and those tasks post their results back to CreatePrivacyGroupActivity
 * on the UI thread. createGroup, updateGroup and deleteGroup show the activity's progress dialog
 * first, and the matching finish or error task dismisses it; loadGroupMembers and saveGroup show
 * none. The static helpers define the member columns and turn a cursor row into a ChatMessage for
 * LoadGroupMembersTask and SaveGroupTask.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.customview.friend.FriendRowData;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.myhome.android.activity.privacygroup.CreatePrivacyGroupActivity;
import jp.quatenex.myhome.android.model.ItemId;

import unnamed.AccountType;
import unnamed.ChatMessage;
import unnamed.CollectionUtils;
import unnamed.CursorReader;
import unnamed.MidsDatabaseHelper;
import unnamed.StringUtils;

public final class CreatePrivacyGroupController
{
    /**
     * Row data adapter shared by all callers; it reads the ChatMessage fields that readMember
     * fills in.
     */
    public static final FriendRowData MEMBER_PROVIDER = new MemberRowDataProvider();
    CreatePrivacyGroupActivity activity;

    public CreatePrivacyGroupController(CreatePrivacyGroupActivity createprivacygroupactivity)
    {
        activity = createprivacygroupactivity;
    }

    public final void loadGroupMembers(long l)
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new LoadGroupMembersTask(this, l));
    }

    public final void saveGroup(MidsDatabaseHelper midsdatabasehelper, List list)
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new SaveGroupTask(this, midsdatabasehelper, list));
    }

    /**
     * Starts UpdateGroupTask, which makes a new group on the server through createBuddyGroup.
     */
    public final void createGroup(String s, List list)
    {
        activity.progressDialog.show(activity.getString(2131166463));
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new UpdateGroupTask(this, s, list));
    }

    /**
     * Starts CreateGroupTask, which sends the edited group through updateBuddyGroup with list as
     * members and list1 as member ids.
     */
    public final void updateGroup(ItemId itemid, List list, List list1)
    {
        activity.progressDialog.show(activity.getString(2131166463));
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new CreateGroupTask(this, itemid, list, list1));
    }

    /**
     * Called from worker threads, and s must not be null because it is trimmed. A name that is
     * blank after trimming, such as "  ", becomes a string resource, while " A " is returned
     * untrimmed.
     */
    final String normalizeGroupName(String s)
    {
        if(StringUtils.isBlank(s.trim()))
        {
            return activity.getString(2131166566);
        } else
        {
            return s;
        }
    }

    public final void deleteGroup(long l)
    {
        activity.progressDialog.show(activity.getString(2131166463));
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC).execute(new DeleteGroupTask(this, l));
    }

    /**
     * readMember looks up every one of these seven columns, so a member query must select them
     * all.
     */
    static List getMemberColumns()
    {
        ArrayList arraylist = new ArrayList();
        arraylist.add("m_id");
        arraylist.add("picture_status");
        arraylist.add("picture_path");
        arraylist.add("name");
        arraylist.add("capable_flags");
        arraylist.add("buddy_category");
        arraylist.add("buddy_icon_type");
        return arraylist;
    }

    /**
     * Reads only the current row, and the caller moves the cursor. m_id goes to name,
     * picture_status to label, picture_path to thumbnail URL and name to body, while the integer
     * columns use the defaults 0, -1 and 0 passed to CursorReader.
     */
    static ChatMessage readMember(Cursor cursor)
    {
        ChatMessage chatmessage = new ChatMessage();
        chatmessage.setName(cursor.getString(cursor.getColumnIndex("m_id")));
        chatmessage.setLabel(cursor.getString(cursor.getColumnIndex("picture_status")));
        chatmessage.setThumbnailUrl(cursor.getString(cursor.getColumnIndex("picture_path")));
        chatmessage.setBody(cursor.getString(cursor.getColumnIndex("name")));
        chatmessage.setFlags(CursorReader.getIntOrDefault(cursor, "capable_flags", 0));
        chatmessage.setSortOrder(CursorReader.getIntOrDefault(cursor, "buddy_icon_type", -1));
        int i = CursorReader.getIntOrDefault(cursor, "buddy_category", 0);
        // A buddy_category of 0 leaves the account type unset.
        if(i != 0)
        {
            chatmessage.setAccountType(AccountType.fromCode(i));
        }
        return chatmessage;
    }

    /**
     * Returns a new list of the name values, which readMember fills from m_id; a null or empty
     * input gives an empty list.
     */
    public static ArrayList extractMemberIds(List list)
    {
        ArrayList arraylist = new ArrayList();
        if(CollectionUtils.isNotEmpty(list))
        {
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) 
            {
                arraylist.add(((ChatMessage)iterator.next()).getName());
            }
        }
        return arraylist;
    }

    /**
     * Accepts null and ignores any exception from close, so callers can call it unconditionally
     * after reading.
     */
    static void closeCursor(Cursor cursor)
    {
        if(cursor != null)
        {
            try
            {
                cursor.close();
                return;
            }
            catch(Exception exception) { }
        }
    }
}
