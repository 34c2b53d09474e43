package jp.quatenex.linecafe.android.view.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One cell of the attachment strip: the drag source and a drop target. Dropping the dragged
 * cell's index on a cell moves that item to this cell's position.
 */
public class ImageCell extends FrameLayout implements DropTarget, DropCallback {
    private int cellNumber = -1;
    private DragController dragController;

    public ImageCell(Context context) {
        super(context);
    }

    public ImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCellNumber(int cellNumber) {
        this.cellNumber = cellNumber;
    }

    public int getPosition() {
        return cellNumber;
    }

    public int getIndex() {
        return cellNumber;
    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    public View getDropView() {
        return this;
    }

    /**
     * The source cell hides while its image is dragged.
     */
    public void onDragStarted() {
        setCellVisible(false);
    }

    public void setCellVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void clearDropState() {
        setSelected(false);
    }

    @Override
    public void onDrop(DropCallback source, Object item) {
        clearDropState();
        if (dragController != null && item instanceof Integer) {
            dragController.getAttachmentStrip().moveItem((Integer) item, cellNumber);
            dragController.getAttachmentStrip().refresh();
        }
    }

    @Override
    public void onEnter(DropCallback source, Object item) {
        setSelected(true);
    }

    @Override
    public void onHover(DropCallback source, Object item) {
    }

    @Override
    public void onExit(DropCallback source, Object item) {
        setSelected(false);
    }

    @Override
    public boolean acceptsDrop() {
        return true;
    }

    @Override
    public void onDropResult(View target, boolean dropSuccessful) {
        setCellVisible(true);
    }
}
