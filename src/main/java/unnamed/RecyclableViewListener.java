/*
 * List recycler hook that calls onRecycle on scrapped views implementing Recyclable; null and
 * other views are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

public final class RecyclableViewListener implements AbsListView.RecyclerListener {
    @Override
    public final void onMovedToScrapHeap(View view) {
        if (view != null) {
            if (view instanceof Recyclable) {
                ((Recyclable) view).onRecycle();
            }
        }
    }
}
