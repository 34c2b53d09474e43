/*
 * Backs a two-row list. Row 0 shows the chosen category group and row 1 shows the chosen category
 * within that group, and each row falls back to a default string while nothing is chosen. Groups
 * come from the categorySets of a LineAtPrepareToRegisterInfo, and setRegisterInfo and setListView
 * reset both selections to -1. selectGroup and selectItem go through setSelection, which stores
 * the new indexes and refreshes the list only when one of them changes. Index lookups return null
 * for negative or out-of-range positions rather than throwing.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategorySet;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

final class CategoryAdapter extends BaseAdapter
{

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		TextHolder tag;
		// A recycled row is reused only if its tag is a TextHolder; otherwise a new
		// HeaderTextHolder is made and its text view becomes the row.
		if (view != null && view.getTag() != null && (view.getTag() instanceof TextHolder))
		{
			tag = (TextHolder)view.getTag();
		} else
		{
			tag = new HeaderTextHolder(viewgroup);
			view = tag.textView;
		}
		Object obj1 = getItem(i);
		// A category shows its name field, a String shows as is, and any other object shows
		// through toString; a null item shows the literal NULL.
		tag.setText(obj1 == null ? "NULL" : (obj1 instanceof LineAtAccountCategory) ? ((LineAtAccountCategory)obj1).name : (obj1 instanceof String) ? (String)obj1 : obj1.toString());
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final int getCount()
	{
		// Always two rows, whether or not any register info is loaded.
		return 2;
	}

	@Override
	public final Object getItem(int i)
	{
		switch(i)
		{
		// Row 1 shows the selected category, or the default item name when no group or item is
		// chosen.
		case 1:
			Object obj1 = getSelectedCategory();
			return obj1 != null ? obj1 : defaultItemName;

		// Row 0, and any other position, shows the selected group's major category or else the
		// default group name.
		default:
			LineAtAccountCategorySet lineatcategoryset = getGroupSet(selectedGroup);
			Object obj = lineatcategoryset != null ? lineatcategoryset.majorCategory : null;
	    	return obj != null ? obj : defaultGroupName;

		}
	}

	@Override
	public final long getItemId(int arg0) {
		return 0L;
	}
    private LineAtPrepareToRegisterInfo registerInfo;
    private CategoryItemClickListener itemClickListener;
    private ListView listView;
    private CategorySelectionListener selectionListener;
    private String defaultGroupName;
    private String defaultItemName;
    /**
     * Both indexes are -1 when nothing is chosen. selectedItem indexes the minorCategories of the
     * group at selectedGroup.
     */
    private int selectedGroup;
    private int selectedItem;

    CategoryAdapter(Context context)
    {
        // Both default labels are read once from string resources when the adapter is built.
        defaultGroupName = context.getString(0x7f07067d);
        defaultItemName = context.getString(0x7f070692);
    }

    private boolean hasGroups()
    {
        return registerInfo != null && registerInfo.categorySets != null && !registerInfo.categorySets.isEmpty();
    }

    /**
     * selectionListener and the two selection indexes are kept as they are.
     */
    final void release()
    {
        defaultGroupName = null;
        defaultItemName = null;
        itemClickListener = null;
        listView = null;
        registerInfo = null;
    }

    final void setListView(ListView listview)
    {
        listView = listview;
        selectedGroup = -1;
        selectedItem = -1;
    }

    final void setRegisterInfo(LineAtPrepareToRegisterInfo lineatpreparetoregisterinfo)
    {
        registerInfo = lineatpreparetoregisterinfo;
        selectedGroup = -1;
        selectedItem = -1;
        notifyDataSetChanged();
    }

    final LineAtPrepareToRegisterInfo getRegisterInfo()
    {
        return registerInfo;
    }

    final void selectGroup(int i)
    {
        // Choosing a group always clears the item choice, and with no groups loaded both
        // selections go to -1.
        if (hasGroups())
        {
            setSelection(i, -1);
        } else
        {
            setSelection(-1, -1);
        }
    }

    final void selectItem(int i)
    {
        // The group stays as it is; with no groups loaded only the item is reset to -1.
        if (hasGroups())
        {
            setSelection(selectedGroup, i);
            return;
        } else
        {
            setSelection(selectedGroup, -1);
            return;
        }
    }

    final int getSelectedGroup()
    {
        return selectedGroup;
    }

    final LineAtAccountCategorySet getSelectedGroupSet()
    {
        return getGroupSet(selectedGroup);
    }

    final int getSelectedItem()
    {
        return selectedItem;
    }

    final LineAtAccountCategory getSelectedCategory()
    {
        return getCategory(selectedGroup, selectedItem);
    }

    private LineAtAccountCategorySet getGroupSet(int i)
    {
        // Only negative indexes are rejected up front. A too-large index is caught as
        // IndexOutOfBoundsException, so index 5 in a list of 3 returns null.
        if (!hasGroups() || i < 0)
        {
        	return null;
        }
        try {
        	return (LineAtAccountCategorySet)registerInfo.categorySets.get(i);
        } catch(IndexOutOfBoundsException e) {
        	return null;
        }
    }

    private LineAtAccountCategory getCategory(int i, int j)
    {

        // A negative item index returns null before the group is even looked up.
        if (j < 0)
        {
        	return null;
        }
        LineAtAccountCategorySet lineatcategoryset = getGroupSet(i);
        if (lineatcategoryset == null)
        {
            return null;
        }
        try {
        	return (LineAtAccountCategory)lineatcategoryset.minorCategories.get(j);
        }catch(IndexOutOfBoundsException e) {
        	return null;
        }
    }

    final void setSelectionListener(CategorySelectionListener categoryselectionlistener)
    {
        selectionListener = categoryselectionlistener;
    }

    private void setSelection(int i, int j)
    {
        // The old indexes are kept for comparison. For example, selectGroup(2) while the selection
        // is already (2, -1) changes nothing and skips the refresh.
        int k = selectedGroup;
        int l = selectedItem;
        selectedGroup = i;
        selectedItem = j;
        if (k != i || l != j)
        {
            notifyDataSetChanged();
            if (selectionListener != null)
            {
                if (k != i)
                {
                    getSelectedGroupSet();
                }
                if (l != j)
                {
                	getSelectedCategory();
                }
            }
        }
    }

}
