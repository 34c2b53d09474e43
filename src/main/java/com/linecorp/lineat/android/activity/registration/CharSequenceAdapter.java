/*
 * Backs a list of text rows with an array and a separate row count, so the array can be larger
 * than what is shown. setItems wraps the list in an AdapterUpdateRunnable that refills the array.
 * It runs that at once on the main thread, or posts it to a main-thread Handler from any other
 * thread. getView reuses a row whose tag is a TextHolder and otherwise creates a new one.
 */
package com.linecorp.lineat.android.activity.registration;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

final class CharSequenceAdapter extends BaseAdapter
{
    @Override
	public final View getView(int position, View convertView, ViewGroup parent)
    {
        TextHolder tag;
        if (convertView != null && convertView.getTag() != null && (convertView.getTag() instanceof TextHolder))
        {
            tag = (TextHolder)convertView.getTag();
        } else
        {
            tag = new TextHolder(parent);
            convertView = tag.textView;
        }
        Object obj = getItem(position);
        // A null item shows NULL; ERROR shows only for a value that is not a CharSequence.
        tag.setText(obj == null ? "NULL" : (obj instanceof CharSequence) ? (CharSequence)obj : "ERROR");
        return convertView;
    }

	@Override
	public final boolean areAllItemsEnabled() {
		return true;
	}

    /**
     * Only the first count slots are live; slots past count may hold stale text from an earlier,
     * longer list.
     */
    CharSequence items[];
    int count;
    private Handler handler;

    CharSequenceAdapter(Handler handler)
    {
        this.handler = handler;
    }

    final void setItems(List list)
    {
        Runnable runnable = new AdapterUpdateRunnable(this, list);
        if (Looper.getMainLooper() == Looper.myLooper())
        {
            runnable.run();
        } else
        {
            // A main-looper Handler is created on first need, when none was passed in or release
            // cleared it.
            if (handler == null)
            {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(runnable);
        }
    }

    final void release()
    {
        // setItems still works after release, since it recreates the handler and the runnable
        // rebuilds a null array.
        handler = null;
        items = null;
    }

    public final int getCount()
    {
        return count;
    }

    public final Object getItem(int i)
    {
        // Positions outside 0 to count-1 return null instead of throwing.
        return i >= 0 && i < getCount() ? items[i] : null;
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final boolean hasStableIds()
    {
        return false;
    }

}
