/*
 * Keeps a list of media attachments in step with a row of cell views inside an
 * OrderableHorizontalScrollView. The static factory picks a subclass for each AttachmentMode, and
 * each subclass supplies createCellView and onBindCell. addItem and removeItem change the list and
 * the child view at the same index, then call refresh. refresh rebinds every child to the item at
 * its position, notifies registered DataSetObservers and invalidates the scroll view. bindCell is
 * the shared helper that wires tag, drag, click, delete-button visibility and margins, and layout
 * passes of the item layout also trigger refresh once the parent has a height.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.OrderableHorizontalScrollView;
import jp.quatenex.linecafe.android.view.dragndrop.DragController;
import jp.quatenex.linecafe.android.view.dragndrop.ImageCell;

public abstract class AttachmentStrip implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Observers added through registerObserver are notified at the end of every refresh, after all
     * cells are rebound.
     */
    private DataSetObservable dataObservable = new DataSetObservable();

    // presentation
    private OrderableHorizontalScrollView scrollView;

    // can resize
    protected DisplayMetrics metrics;

    // data
    private List<MediaAttachmentModel> items;

    protected Context context;

    /**
     * Set by onGlobalLayout to the parent height seen at the last refresh it triggered.
     */
    protected int lastHeight = 0;

    // states
    private boolean cellsVisible = true; // default, normal mode

    // event
    private DragController dragController;
    private View.OnLongClickListener longClickListener;

    private AttachmentItemClickListener itemClickListener;

    protected CafeHeavyImageLoader host;
    protected BeanContainer imageStore = BeanContainerImpl.getInstance();

    /**
     * AttachmentStrip Factory Method
     */
    public static AttachmentStrip create(final Context context,
            final OrderableHorizontalScrollView scrollView, final AttachmentMode mode,
            CafeHeavyImageLoader host) {
        AttachmentStrip strip;
        // Each AttachmentMode maps to one concrete strip, and any other mode throws
        // IllegalArgumentException, so a new mode needs its own case here.
        switch (mode) {
            case PHOTO:
                strip = new PhotoAttachmentStrip(context, scrollView, host); // photo
                break;
            case VIDEO:
                strip = new VideoAttachmentStrip(context, scrollView, host); // movie
                break;
            case LINK:
                strip = new LinkAttachmentStrip(context, scrollView, host); // link
                break;
            case STICKER:
                strip = new StickerAttachmentStrip(context, scrollView, host); // sticker
                break;
            default:
                throw new IllegalArgumentException("unknown viewmode");
        }
        return strip;
    }

    /**
     * ctor
     */
    public AttachmentStrip(final Context context,
            final OrderableHorizontalScrollView scrollView, CafeHeavyImageLoader host) {
        super();

        this.context = context;
        this.scrollView = scrollView;
        // presentation initialization
        this.items = new ArrayList<MediaAttachmentModel>();

        // These display metrics convert the dp margins in bindCell to pixels.
        this.metrics = context.getResources().getDisplayMetrics();
        this.host = host;

        // Registering in the constructor means every layout pass of the item layout calls
        // onGlobalLayout, even before any item is added.
        scrollView.getItemLayout().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Refresh only when the scroll view sits in a View parent with a positive height; a zero
        // height during early layout is skipped.
        if (scrollView.getParent() instanceof View) {
            int newViewHeight = ((View) scrollView.getParent()).getHeight();
            if (newViewHeight > 0) {
                refresh();
                lastHeight = newViewHeight;
            }
        }
    }

    /**
     * setDragController
     */
    public final void setDragController2(final DragController controller,
            final View.OnLongClickListener longClickListener) {
        // These are only stored here, and bindCell hands them to each cell, so a change reaches
        // existing cells on the next refresh.
        this.dragController = controller;
        this.longClickListener = longClickListener;
    }

    /**
     * getScrollView
     */
    public final OrderableHorizontalScrollView getScrollView() {
        return this.scrollView;
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // The tag is the item that bindCell set, and indexOf finds its current position,
            // giving -1 if the item is no longer in the list. The view must be an ImageCell or the
            // cast throws.
            MediaAttachmentModel model = (MediaAttachmentModel) ((ImageCell) v).getTag();
            int position = items.indexOf(model);
            this.itemClickListener.onItemClick(position);
        }
    }

    /**
     * hideCells
     */
    public final void hideCells() {
        // With the flag false, bindCell makes delete buttons INVISIBLE, and the refresh applies
        // that to every existing cell.
        this.cellsVisible = false;
        this.scrollView.clearScrollToBottom();
        this.scrollView.buildThumbnails();
        this.refresh();
    }

    /**
     * showCells
     */
    public final void showCells() {
        // Reverses hideCells: on this refresh every delete button becomes VISIBLE again.
        this.cellsVisible = true;
        this.scrollView.clearThumbnails();
        this.refresh();
    }

    /**
     * refresh
     */
    public final void refresh() {
        // refresh data members
        int childCount = this.scrollView.getItemLayout().getChildCount();
        // Relies on child view i showing items.get(i), with no more children than items; addItem
        // and removeItem keep both in step.
        for (int position = 0; position < childCount; position++) {
            MediaAttachmentModel model = this.items.get(position);
            View cell = this.scrollView.getItemLayout().getChildAt(position);
            int size = this.scrollView.getItemLayout().getChildCount();
            onBindCell(position, model, cell);
        }
        // notify to all dataset observers
        this.dataObservable.notifyChanged();

        // refresh scrollView
        this.scrollView.invalidate();
    }

    /**
     * addItem
     */
    public final void addItem(final MediaAttachmentModel model) {
        // The item is appended before its view, so that refresh finds an item for the new child.
        this.items.add(model);

        View cell = this.createCellView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.scrollView.getItemLayout().addView(cell, params);
        this.refresh();
    }

    /**
     * removeItem
     */
    public final void removeItem(final MediaAttachmentModel model) {
        // The model must be in the list, because indexOf returns -1 otherwise and remove(-1)
        // throws IndexOutOfBoundsException. The view at the same index is removed so the list and
        // children stay aligned.
        int position = this.items.indexOf(model);
        this.items.remove(position);
        this.scrollView.getItemLayout().removeViewAt(position);
        this.refresh();
    }

    /**
     * getItems
     */
    public final List<MediaAttachmentModel> getItems() {
        // Returns the live list, not a copy; changing it directly bypasses the child views and the
        // alignment that refresh relies on.
        return this.items;
    }

    /**
     * getItemCount
     */
    public final int getItemCount() {
        return this.items.size();
    }

    public final MediaAttachmentModel getItem(int position) {
        MediaAttachmentModel model = null;
        // Positions out of range, negative ones included, give null instead of throwing.
        try {
            model = this.items.get(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
        return model;
    }

    /**
     * setItemClickListener
     */
    public final void setItemClickListener(final AttachmentItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * registerObserver
     */
    public final void registerObserver(final DataSetObserver observer) {
        this.dataObservable.registerObserver(observer);
    }

    /**
     * onBindCell
     */
    protected abstract void onBindCell(int position, MediaAttachmentModel model,
            View cell);

    /**
     * createCellView
     */
    protected abstract View createCellView();

    /**
     * moveItem
     */
    public final void moveItem(final int from, final int to) {
        // Only the list is reordered, and the next refresh rebinds each child to the item now at
        // its index. The target is clamped after removal: moving from 0 to 10 in a three-item list
        // leaves two items, clamps 10 to 2 and appends the item at the end.
        MediaAttachmentModel deleted = this.items.remove(from);
        int position = Math.max(0, Math.min(to, this.items.size()));
        this.items.add(position, deleted);
    }

    /**
     * bindCell
     */
    protected final void bindCell(final int position, final CellHolder cellHolder) {
        // mediaAttach
        cellHolder.getCell().setTag(this.items.get(position));

        // move cursor
        cellHolder.getCell().setCellNumber(position);
        // The drag controller and long-click listener are null here if setDragController2 was
        // never called.
        cellHolder.getCell().setDragController(dragController);
        cellHolder.getCell().setOnLongClickListener(longClickListener);

        // add delete button
        {
            // Each bind resets the delete button to unselected, and its visibility follows
            // cellsVisible; INVISIBLE keeps the button's space in the layout.
            cellHolder.getDeleteButton().setSelected(false);
            cellHolder.getDeleteButton()
                    .setVisibility(this.cellsVisible ? View.VISIBLE : View.INVISIBLE);
        }
        cellHolder.bind(this.items.get(position));
        cellHolder.setPosition(position);
        // cell click listener 항상 붙임.
        {
            // Every cell gets this strip as its click listener, and onClick forwards only when an
            // AttachmentItemClickListener is set.
            cellHolder.getCell().setOnClickListener(this);
        }

        // layout parameter
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cellHolder
                .getCell().getLayoutParams();
        // The cell must already carry RelativeLayout.LayoutParams or the cast above throws. Top
        // and bottom margins are kept, the left becomes 8dp and the right 12.67dp, truncated to
        // pixels, for example 16 and 25 at density 2.0.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(param);
        int horizontalMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, this.metrics);
        int verticalMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12.67f, this.metrics);
        param.setMargins(horizontalMargin, margin.topMargin, verticalMargin,
                margin.bottomMargin);
    }

}
