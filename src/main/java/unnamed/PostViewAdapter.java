/*
 * List adapter that forwards count, view type and view creation to a PostEndViewHelper. The helper
 * is built with the same handler in all three roles and is loaded in the constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.quatenex.myhome.android.activity.photoviewer.view.ViewType;
import jp.quatenex.myhome.android.activity.postend.PostEndViewHelper;

public final class PostViewAdapter extends BaseAdapter
{

    final PostEndViewHelper delegate;

    public PostViewAdapter(PostActionHandler postactionhandler)
    {
        delegate = new PostEndViewHelper(0, postactionhandler, postactionhandler, postactionhandler);
        delegate.load();
    }

    @Override
    public final int getCount()
    {
        return delegate.getCount();
    }

    @Override
    public final Object getItem(int i)
    {
        // Items are not exposed, and ids are simply the positions.
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final int getItemViewType(int i)
    {
        return delegate.getItemViewType(i);
    }

    @Override
    public final int getViewTypeCount()
    {
        // The count is the size of ViewType, so every type the helper returns must be below this
        // number.
        return ViewType.values().length;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        return delegate.getView(i, view, viewgroup);
    }
}
