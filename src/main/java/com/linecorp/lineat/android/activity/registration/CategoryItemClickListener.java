/*
 * Sets up the two-row category list on the registration screen and reacts to taps on its rows.
 * setUp must run first: it reads the row and divider heights, creates the CategoryAdapter, wires
 * it to the list found in the activity, and sizes the list to fit all rows. A tap on row 0 opens
 * the business list for the whole register info; a tap on row 1 opens it for the selected group,
 * and only when a group is chosen. The selection getters and setSelectionListener pass through to
 * the adapter and return null or do nothing before setUp.
 */
package com.linecorp.lineat.android.activity.registration;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.linecorp.lineat.android.activity.LineAtLaunchActivity;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategorySet;

final class CategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    public CategoryItemClickListener(LineAtRegisterAccountActivity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    final void setUp()
    {
        if (activity != null)
        {
            Resources resources1 = activity.getResources();
            itemHeight = resources1.getDimensionPixelSize(0x7f09006f);
            dividerHeight = resources1.getDimensionPixelSize(0x7f09006e);
        }
        if (activity != null)
        {
            adapter = new CategoryAdapter(activity);
            listView = (ListView)activity.findViewById(0x7f0e0064);
            if (listView != null)
            {
                listView.setOnItemClickListener(this);
                listView.setAdapter(adapter);
                adapter.setListView(listView);
            }
        }
        // The height is set so every row shows without scrolling. With 2 rows that is 2 item
        // heights plus 1 divider.
        if (listView != null)
        {
            int i = listView.getCount();
            int j = i * itemHeight;
            int k = dividerHeight * (i - 1);
            android.view.ViewGroup.LayoutParams layoutparams = listView.getLayoutParams();
            if (layoutparams != null)
            {
                layoutparams.height = j + k;
                listView.setLayoutParams(layoutparams);
            }
        }
    }

    final LineAtAccountCategorySet getSelectedGroupSet()
    {
        return adapter != null ? adapter.getSelectedGroupSet() : null;
    }

    final LineAtAccountCategory getSelectedCategory()
    {
        return adapter != null ? adapter.getSelectedCategory() : null;
    }

    final void setSelectionListener(CategorySelectionListener categoryselectionlistener)
    {
        if (adapter != null)
        {
            adapter.setSelectionListener(categoryselectionlistener);
        }
    }

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// The tapped position matches the adapter's rows: 0 is the group row and 1 is the category
		// row.
		switch (i)
		{
		case 0:
			// Focus moves to the list and a loading dialog appears before the next screen is
			// started.
			if (listView != null)
			{
				listView.requestFocus();
			}
			if (activity != null)
			{
				activity.createLoadingDialog();
			}
			if (adapter != null)
			{
				LineAtLaunchActivity.startRegisterBusinessList(activity, adapter.getRegisterInfo());
			}
			if (activity != null)
			{
				activity.createMessageDialog(5);
			}
			break;
		case 1:
			if (listView != null)
			{
				listView.requestFocus();
			}
			if (activity != null)
			{
				activity.createLoadingDialog();
			}
			if (adapter != null)
			{
				int j = adapter.getSelectedGroup();
				// With no group chosen (-1), a tap on row 1 starts nothing, because the categories
				// depend on a group.
				if (j >= 0)
				{
					LineAtLaunchActivity.startRegisterBusinessListForCategory(activity, adapter.getRegisterInfo(), adapter.getSelectedGroup());
				}
			}
			if (activity != null)
			{
				activity.createMessageDialog(6);
			}
			break;
		default:
			break;
		}
	}

	 /**
	  * Pixel sizes read in setUp; both stay 0 when there is no activity.
	  */
	 int itemHeight;
 	 int dividerHeight;
    CategoryAdapter adapter;
    LineAtRegisterAccountActivity activity;
    ListView listView;
    Handler handler;
}
