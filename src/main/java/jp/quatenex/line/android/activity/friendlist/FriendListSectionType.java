/*
 * Marker values for the mine and buddy directory rows; each label is used as that row's member id.
 */
package jp.quatenex.line.android.activity.friendlist;

public enum FriendListSectionType
{
    MINE("mine"), BUDDY_DIRECTORY("buddyDirectory");
    
    String label;
    boolean visible;
    
    private FriendListSectionType(String s)
    {
        label = s;
        visible = true;
    }
}
