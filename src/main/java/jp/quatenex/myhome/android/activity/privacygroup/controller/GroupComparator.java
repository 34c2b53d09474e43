/*
 * Orders ItemId entries by label using String.compareTo, which is case-sensitive and compares
 * UTF-16 code units. GroupSyncCallable uses it to sort synced groups before saving them.
 */
package jp.quatenex.myhome.android.activity.privacygroup.controller;

import java.util.Comparator;

import jp.quatenex.myhome.android.model.ItemId;

final class GroupComparator
    implements Comparator
{

    final GroupSyncCallable owner;

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        ItemId left = (ItemId)lhs;
        ItemId right = (ItemId)rhs;
        return left.label.compareTo(right.label);
    }

    GroupComparator(GroupSyncCallable groupsynccallable)
    {
        owner = groupsynccallable;
    }
}
