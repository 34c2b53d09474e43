/*
 * A list row: its type plus, for group rows, the group's ItemId; the one-argument constructor
 * leaves group null.
 */
package jp.quatenex.myhome.android.activity.privacygroup;

import jp.quatenex.myhome.android.model.ItemId;

public final class PrivacyGroupRow
{
    public PrivacyGroupRowType type;
    public ItemId group;

    public PrivacyGroupRow(PrivacyGroupRowType type)
    {
        this.type = type;
    }
    
    public PrivacyGroupRow(PrivacyGroupRowType type, ItemId group)
    {
        this.type = type;
        this.group = group;
    }
}
