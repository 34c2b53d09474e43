/*
 * Shared base for sections that show their items in a horizontal, reorderable strip. setupList is
 * called from a subclass's init after the view is inflated. It creates the strip adapter and a
 * DragController, links the drag layer, and registers an observer that was set earlier.
 * setObserver registers observers that arrive later. A long press on a cell starts a drag, and the
 * adapter's hideCells and showCells run at the start and end of each drag.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.linecafe.android.view.dragndrop.DragController;
import jp.quatenex.linecafe.android.view.dragndrop.DragLayer;
import jp.quatenex.linecafe.android.view.dragndrop.DragListener;
import jp.quatenex.linecafe.android.view.dragndrop.ImageCell;

abstract class GridAttachmentContent extends AttachmentContent implements View.OnLongClickListener, DragListener {

    private DragController dragController;
    protected AttachmentStrip adapter;
    protected OrderableHorizontalScrollView scrollView;

    @Override
    public final int getCount() {
        // Returns 0 before init, since the adapter only exists after setupList.
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @Override
    public final void onDragEnd() {
        adapter.showCells();
    }

    @Override
    public final void onDragStart() {
        adapter.hideCells();
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!v.isInTouchMode()) {
            return false;
        }

        // A drag needs at least two items, so a lone cell never starts one. The cell's index
        // becomes the drag payload, and the long press is consumed only when a drag actually
        // starts.
        if ((v instanceof ImageCell) && 1 < adapter.getItemCount()) {
            ImageCell cell = (ImageCell) v;
            final int position = cell.getIndex();
            if (!dragController.dragging) {
                dragController.startDrag(v, cell, Integer.valueOf(position));
                return true;
            }
        }

        return false;
    }

    @Override
    public final void setObserver(DataSetObserver observer) {
        super.setObserver(observer);
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
    }
    
    /**
     * Removes the given model from the strip when the adapter exists. Objects of other types are
     * ignored.
     */
    public void addMedia(Object object) {
        if (object instanceof MediaAttachmentModel) {
            if (adapter != null) {
                adapter.removeItem((MediaAttachmentModel) object);
            }
        }
    }

    protected final void setupList(Context context, OrderableHorizontalScrollView scrollView, AttachmentMode attachMode, CafeHeavyImageLoader imageLoader) {
        this.scrollView = scrollView;
        adapter = AttachmentStrip.create(context, scrollView, attachMode, imageLoader);

        dragController = new DragController(context, adapter);
        dragController.setDragListener(this);
        adapter.setDragController2(dragController, this);
        // Item taps reach the section only if it implements AttachmentItemClickListener; otherwise
        // null is passed.
        adapter.setItemClickListener(this instanceof AttachmentItemClickListener ? (AttachmentItemClickListener) this : null);
        
        // Covers an observer set before init, which setObserver could not register because the
        // adapter did not exist yet.
        if (observer != null) {
            adapter.registerObserver(observer);
        }
        
        // The inflated view must already be assigned and must contain the drag layer.
        DragLayer dragLayer = (DragLayer) view.findViewById(R.id.attachment_drag_layer);
        dragLayer.setDragController(dragController);
    }
}
