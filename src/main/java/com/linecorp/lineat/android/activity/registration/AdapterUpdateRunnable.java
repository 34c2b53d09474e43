/*
 * Copies a list of character sequences into a CharSequenceAdapter's backing array and then tells
 * the adapter its data changed. CharSequenceAdapter.setItems either runs it at once on the main
 * thread or posts it there.
 */
package com.linecorp.lineat.android.activity.registration;

import java.util.List;

final class AdapterUpdateRunnable
    implements Runnable
{
    final CharSequenceAdapter adapter;
    final List list;

    AdapterUpdateRunnable(CharSequenceAdapter adapter, List list)
    {
        this.adapter = adapter;
        this.list = list;
    }

    public final void run()
    {
        CharSequenceAdapter adapter1 = adapter;
        List list1 = list;
        if (list1 != null && !list1.isEmpty())
        {
            int size = list1.size();
            // The array only grows. A longer list gets a new array, while a shorter list reuses
            // the old one and relies on count to hide the stale slots.
            if (adapter1.items == null)
            {
                adapter1.items = new CharSequence[size];
            } else
            if (adapter1.items.length < size)
            {
                CharSequence newItems[] = new CharSequence[size];
                if (adapter1.count > 0)
                {
                    System.arraycopy(adapter1.items, 0, newItems, 0, adapter1.count);
                }
                adapter1.items = newItems;
            }
            adapter1.count = 0;
            while (adapter1.count < size)
            {
                // Each element is cast to CharSequence, so a list holding any other type throws
                // ClassCastException here.
                adapter1.items[adapter1.count] = (CharSequence)list1.get(adapter1.count);
                adapter1.count = adapter1.count + 1;
            }

        } else
        {
            // A null or empty list leaves the array as it is and shows zero rows, because getItem
            // checks each index against count.
            adapter1.count = 0;
        }
        adapter.notifyDataSetChanged();
    }
}
