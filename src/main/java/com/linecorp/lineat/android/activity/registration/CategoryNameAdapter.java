/*
 * List adapter that shows category names, one CategoryItemHolder per row, from an array and count
 * filled by AdapterUpdateTask. setItems applies that update on the main thread, running it
 * directly when already there and otherwise posting it through a Handler.
 */
package com.linecorp.lineat.android.activity.registration;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

final class CategoryNameAdapter extends BaseAdapter
{
  private Handler handler;
  CharSequence[] items;
  int count;

  CategoryNameAdapter(Handler handler)
  {
    this.handler = handler;
  }

  /**
   * Posting from other threads keeps the writes to items and count, and notifyDataSetChanged, on
   * the main thread. A missing handler is created for the main looper, which also covers calls
   * made after clear.
   */
  final void setItems(List names) {
    Runnable task = new AdapterUpdateTask(this, names);
    if (Looper.getMainLooper() == Looper.myLooper()) {
      task.run();
    } else {
      if (this.handler == null) {
        this.handler = new Handler(Looper.getMainLooper());
      }
      this.handler.post(task);
    }
  }

  final void clear() {
    this.handler = null;
    this.items = null;
  }

  public final int getCount() {
    return this.count;
  }

  public final Object getItem(int pos) {
    // Out-of-range positions return null instead of throwing; with count 4, pos 4 or -1 gives
    // null.
    return (pos < 0) || (pos >= getCount()) ? null : this.items[pos];
  }

  public final long getItemId(int pos)
  {
    return 0L;
  }

  public final View getView(int pos, View convertView, ViewGroup parent) {
    CategoryItemHolder holder;

    // A recycled row is reused only when its tag is a CategoryItemHolder; otherwise a new holder
    // builds its own view.
    if ((convertView != null) && (convertView.getTag() != null) && ((convertView.getTag() instanceof CategoryItemHolder))) {
      holder = (CategoryItemHolder)convertView.getTag();
    } else {
      holder = new CategoryItemHolder(parent);
      convertView = holder.view;
    }
    Object item = getItem(pos);
    // A null item shows the text NULL, and an item that is not text shows ERROR.
    holder.setText(item == null ? "NULL" : (item instanceof CharSequence) ? (CharSequence)item : "ERROR");
    return convertView;
  }

  public final boolean hasStableIds()
  {
    return false;
  }

  public final boolean areAllItemsEnabled()
  {
    return true;
  }
}
