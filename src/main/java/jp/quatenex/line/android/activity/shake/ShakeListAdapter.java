/*
 * Adapter that lays out shake search results as one list with two sections, users found and
 * buddies, each under a title row. Entries arrive through addItems, which merges them without
 * duplicate contact ids and marks the user section as still loading; showNotFound later settles
 * that status row. getCount, getItemAt and getView share one position layout that changes with
 * editMode, which removeUnchecked turns on after pruning contacts the user did not tick. Selection
 * is a set of contact ids toggled per row, and excluded ids only change how contact rows are
 * drawn.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.RemoteContact;
import unnamed.ContactEntry;
import unnamed.ContactRelation;

public final class ShakeListAdapter extends BaseAdapter
{

    private List buddyItems;
    /**
     * Ids of ticked contacts; the set is created only by reset(), so reset() must run before
     * getView, removeUnchecked, getSelectedCount or toggleSelection are used.
     */
    private Set checkedIds;
    private final Context context;
    private boolean editMode;
    /**
     * Ids handed in through setExcludedIds; null means none, and a contained id only sets a flag
     * on that contact's row.
     */
    private Set excludedIds;
    private List userItems;
    /**
     * userLoading and userNotFound each add one status row after the users; addItems and
     * showNotFound keep at most one of them true.
     */
    private boolean userLoading;
    private boolean userNotFound;

    public ShakeListAdapter(Context context1)
    {
        editMode = false;
        userLoading = false;
        userNotFound = false;
        context = context1;
    }

    /**
     * Appends entries to buddyItems, skipping any whose contact id is already there, including
     * ones added earlier in the same call. Each incoming entry needs a non-null contact; existing
     * entries with a null contact are never matched.
     */
    private void addBuddies(List list)
    {
        if (buddyItems == null)
        {
            buddyItems = new ArrayList();
        }
        if (list == null || list.isEmpty())
        {
            return;
        }
        for (Object object : list)
        {
            ContactEntry entry = (ContactEntry)object;
            boolean flag = true;
            Iterator iterator = buddyItems.iterator();
            while (iterator.hasNext())
            {
                ContactEntry entry1 = (ContactEntry)iterator.next();
                if (entry1.contact != null && entry1.contact.id.equals(entry.contact.id))
                {
                    flag = false;
                    break;
                }
            }
            if (flag)
            {
                buddyItems.add(entry);
            }
        }
    }

    // Maps a list position to an entry, skipping the section title rows and the loading/not-found row
    private ContactEntry getItemAt(int i)
    {
        // statusRows is the loading or not-found row count and only matters outside edit mode.
        // Example with 2 users, loading and 3 buddies: rows 1-2 give users 0-1, offset is 2+1+1 =
        // 4, so rows 5-7 give buddies 0-2, while rows 0, 3 and 4 return null.
        int statusRows = 1;
        int offset = 0;
        if (!editMode)
        {
            if (!userLoading && !userNotFound)
            {
                statusRows = 0;
            }
            if (userItems != null && i > 0 && i < userItems.size() + 1)
            {
                return (ContactEntry)userItems.get(i - 1);
            }
            if (userItems != null)
            {
                offset = userItems.size() + 1 + statusRows;
            }
            if (buddyItems != null && i > offset && i < buddyItems.size() + offset + 1)
            {
                return (ContactEntry)buddyItems.get(i - 1 - offset);
            }
        } else
        {
            // In edit mode an empty section has no title row, so with no users the buddy title is
            // row 0 and offset stays 0.
            boolean hasUsers = userItems != null && !userItems.isEmpty();
            boolean hasBuddies = buddyItems != null && !buddyItems.isEmpty();
            if (hasUsers && i > 0 && i < userItems.size() + 1)
            {
                return (ContactEntry)userItems.get(i - 1);
            }
            if (hasUsers)
            {
                offset = userItems.size() + 1;
            }
            if (hasBuddies && i > offset && i < buddyItems.size() + offset + 1)
            {
                return (ContactEntry)buddyItems.get(i - 1 - offset);
            }
        }
        return null;
    }

    /**
     * Counts only contact entries in both lists, without title or status rows.
     */
    public final int getContactCount()
    {
        int i = 0;
        if (userItems != null)
        {
            i = 0 + userItems.size();
        }
        int j = i;
        if (buddyItems != null)
        {
            j = i + buddyItems.size();
        }
        return j;
    }

    @Override
    public final int getCount()
    {
        // Outside edit mode the user section appears whenever userItems exists, even empty, with
        // its title and an optional status row; the buddy section needs at least one entry. With 2
        // users, loading and 3 buddies this gives 2+1+1 + 3+1 = 8.
        int count = 0;
        if (!editMode)
        {
            if (userItems != null)
            {
                count = userItems.size() + 1 + (userLoading ? 1 : 0) + (userNotFound ? 1 : 0);
            }
            if (buddyItems != null && !buddyItems.isEmpty())
            {
                count += buddyItems.size() + 1;
            }
        } else
        {
            // In edit mode each section, with its title, appears only when non-empty.
            if (userItems != null && !userItems.isEmpty())
            {
                count = userItems.size() + 1;
            }
            if (buddyItems != null && !buddyItems.isEmpty())
            {
                count += buddyItems.size() + 1;
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final int getSelectedCount()
    {
        return checkedIds.size();
    }

    public final Set getSelectedIds()
    {
        // Returns the adapter's own set, so a caller that modifies it changes the selection
        // directly.
        return checkedIds;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled view is reused only when it already is a row view; anything else is replaced
        // by a new one.
        ShakeListRowView rowView;
        if (view != null && view instanceof ShakeListRowView)
        {
            rowView = (ShakeListRowView)view;
        } else
        {
            rowView = new ShakeListRowView(context);
        }
        ContactEntry entry = getItemAt(i);
        ShakeListItemType type;
        if (!editMode)
        {
            // i1 is the user count and k the status row count; the user title sits at row 0 even
            // when userItems is null. With 2 users and not-found set, row 3 is USER_NOTFOUND and
            // row 4 BUDDY_TITLE.
            int i1;
            int k;
            if (userItems == null)
            {
                i1 = 0;
            } else
            {
                i1 = userItems.size();
            }
            if (userLoading || userNotFound)
            {
                k = 1;
            } else
            {
                k = 0;
            }
            if (i == 0)
            {
                type = ShakeListItemType.USER_TITLE;
            } else
            if (i <= i1)
            {
                type = ShakeListItemType.USER;
            } else
            if (i == i1 + 1 && userLoading)
            {
                type = ShakeListItemType.USER_LOADING;
            } else
            if (i == i1 + 1 && userNotFound)
            {
                type = ShakeListItemType.USER_NOTFOUND;
            } else
            if (i == i1 + 1 + k)
            {
                type = ShakeListItemType.BUDDY_TITLE;
            } else
            {
                type = ShakeListItemType.BUDDY;
            }
        } else
        {
            int j;
            int k;
            if (userItems == null)
            {
                j = 0;
            } else
            {
                j = userItems.size();
            }
            if (buddyItems == null)
            {
                k = 0;
            } else
            {
                k = buddyItems.size();
            }
            // j and k are the section sizes; with no users the buddy title moves to row 0,
            // matching getItemAt.
            if (j > 0 && i == 0)
            {
                type = ShakeListItemType.USER_TITLE;
            } else
            if (j > 0 && i <= j)
            {
                type = ShakeListItemType.USER;
            } else
            if (j > 0 && i == j + 1 || k > 0 && i == 0)
            {
                type = ShakeListItemType.BUDDY_TITLE;
            } else
            {
                type = ShakeListItemType.BUDDY;
            }
        }
        RemoteContact contact;
        if (entry != null)
        {
            contact = entry.contact;
        } else
        {
            contact = null;
        }
        String id;
        if (contact != null)
        {
            id = contact.id;
        } else
        {
            id = null;
        }
        boolean flag;
        // Title and status rows have no entry, so id is null there and the excluded and checked
        // flags only take effect on contact rows.
        if (excludedIds == null || !excludedIds.contains(id))
        {
            flag = false;
        } else
        {
            flag = true;
        }
        boolean flag1 = checkedIds.contains(id);
        switch (type)
        {
        case BUDDY:
            if (entry != null)
            {
                // Buddy rows also pass the entry's buddy info; user rows below pass null instead.
                rowView.bindContact(contact, entry.buddyInfo, editMode, flag, flag1);
            }
            break;

        case BUDDY_TITLE:
            if (buddyItems != null)
            {
                rowView.showBuddyCount(buddyItems.size());
            }
            break;

        case USER:
            if (contact != null)
            {
                rowView.bindContact(contact, null, editMode, flag, flag1);
            }
            break;

        case USER_TITLE:
            if (userItems != null)
            {
                rowView.showUserCount(userItems.size());
            }
            break;

        case USER_LOADING:
            rowView.showLoading();
            break;

        case USER_NOTFOUND:
            rowView.showNotFound();
            break;

        default:
            break;
        }
        return rowView;
    }

    public final boolean isEditMode()
    {
        return editMode;
    }

    @Override
    public final boolean isEnabled(int i)
    {
        ContactEntry entry = getItemAt(i);
        // Rows are clickable only outside edit mode and only for contacts whose relation is not
        // BOTH; title and status rows have no entry and stay disabled.
        return entry != null && !editMode && entry.contact.relation != ContactRelation.BOTH;
    }

    /**
     * The not-found row is set only when no users were found; if some were, clearing loading
     * simply removes the status row.
     */
    public final void showNotFound()
    {
        boolean flag;
        if (userItems == null || userItems.size() == 0)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        userNotFound = flag;
        userLoading = false;
        notifyDataSetChanged();
    }

    /**
     * Ignored in edit mode, so the pruned list cannot be refilled. Users are merged without
     * duplicate ids the same way addBuddies merges buddies; userItems is created even for an empty
     * list, which makes the user title appear, and the loading row stays until showNotFound.
     */
    public final void addItems(List list, List list1)
    {
        if (editMode)
        {
            return;
        }
        if (userItems == null)
        {
            userItems = new ArrayList();
        }
        if (list != null && !list.isEmpty())
        {
            for (Object object : list)
            {
                ContactEntry entry = (ContactEntry)object;
                boolean flag = true;
                Iterator iterator = userItems.iterator();
                while (iterator.hasNext())
                {
                    ContactEntry entry1 = (ContactEntry)iterator.next();
                    if (entry1.contact != null && entry1.contact.id.equals(entry.contact.id))
                    {
                        flag = false;
                        break;
                    }
                }
                if (flag)
                {
                    userItems.add(entry);
                }
            }
        }
        addBuddies(list1);
        userNotFound = false;
        userLoading = true;
        notifyDataSetChanged();
    }

    /**
     * Walks rows from last to first using the non-edit layout, since editMode is switched on only
     * afterwards, and removes every entry sharing an unticked row's id from both lists. The count
     * is taken once at the start; positions that no longer map to an entry give null and are
     * skipped.
     */
    public final void removeUnchecked()
    {
        for (int j = getCount() - 1; j >= 0; j--)
        {
            ContactEntry entry = getItemAt(j);
            if (entry != null && entry.contact != null && !checkedIds.contains(entry.contact.id))
            {
                if (userItems != null)
                {
                    ArrayList arraylist = new ArrayList();
                    for (Object object : userItems)
                    {
                        ContactEntry entry1 = (ContactEntry)object;
                        if (entry1.contact != null && entry1.contact.id.equals(entry.contact.id))
                        {
                            arraylist.add(entry1);
                        }
                    }
                    userItems.removeAll(arraylist);
                }
                if (buddyItems != null)
                {
                    ArrayList arraylist1 = new ArrayList();
                    for (Object object : buddyItems)
                    {
                        ContactEntry entry2 = (ContactEntry)object;
                        if (entry2.contact != null && entry2.contact.id.equals(entry.contact.id))
                        {
                            arraylist1.add(entry2);
                        }
                    }
                    buddyItems.removeAll(arraylist1);
                }
            }
        }
        // From here on getCount and getView use the edit layout and addItems is ignored, until
        // reset() clears the mode.
        editMode = true;
        notifyDataSetChanged();
    }

    /**
     * Starts a fresh, empty selection and drops all data and exclusions; userLoading and
     * userNotFound keep their values and no change notification is sent here.
     */
    public final void reset()
    {
        checkedIds = new HashSet();
        excludedIds = null;
        userItems = null;
        buddyItems = null;
        editMode = false;
    }

    // Returns whether the new set contains ids not excluded before
    public final boolean setExcludedIds(Set set)
    {
        boolean flag;
        // With a previous set the result is true as soon as one new id is missing from it; without
        // one, any non-empty set counts as new, and a null set gives false. Example: old {a, b}
        // with new {b, c} gives true, new {a} gives false. Elements must be Strings, and the given
        // set itself is stored.
        if (excludedIds != null && set != null)
        {
            flag = false;
            for (Iterator iterator = set.iterator(); iterator.hasNext();)
            {
                if (!excludedIds.contains((String)iterator.next()))
                {
                    flag = true;
                    break;
                }
            }
        } else
        {
            flag = set != null && set.size() > 0;
        }
        excludedIds = set;
        notifyDataSetChanged();
        return flag;
    }

    public final void toggleSelection(int i)
    {
        // Only contact rows whose relation is not BOTH can be ticked or unticked; the list is
        // refreshed even when the row was not selectable.
        ContactEntry entry = getItemAt(i);
        if (entry != null && entry.contact != null && entry.contact.relation != ContactRelation.BOTH)
        {
            if (checkedIds.contains(entry.contact.id))
            {
                checkedIds.remove(entry.contact.id);
            } else
            {
                checkedIds.add(entry.contact.id);
            }
        }
        notifyDataSetChanged();
    }
}
