/*
 * Copies a list of names into a CategoryNameAdapter's backing array and count, then calls
 * notifyDataSetChanged so attached list views redraw.
 */
package com.linecorp.lineat.android.activity.registration;

import java.util.List;

final class AdapterUpdateTask
  implements Runnable
{
  final CategoryNameAdapter adapter;
  final List items;

  AdapterUpdateTask(CategoryNameAdapter adapter, List items)
  {
    this.adapter = adapter;
    this.items = items;
  }

  public final void run()
  {
    CategoryNameAdapter adapter = this.adapter;
    List items = this.items;

    // A null or empty list only zeroes the count and leaves the existing array allocated.
    if ((items == null) || (items.isEmpty())) {
      adapter.count = 0;
    } else {
      int count = items.size();
      if (adapter.items == null) {
        adapter.items = new CharSequence[count];
      } else if (adapter.items.length < count) {
        CharSequence[] v_items2 = new CharSequence[count];
        if (adapter.count > 0)
          System.arraycopy(adapter.items, 0, v_items2, 0, adapter.count);
        adapter.items = v_items2;
      }
      adapter.count = 0;
      while (adapter.count < count) {
        adapter.items[adapter.count] = ((CharSequence)items.get(adapter.count));
        ++adapter.count;
      }

    }

    this.adapter.notifyDataSetChanged();
  }
}
