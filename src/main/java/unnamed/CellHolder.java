package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.quatenex.linecafe.android.R;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.dragndrop.ImageCell;

/**
 * The views of one attachment-strip cell: the draggable image cell (img_frame) with the thumbnail (img_thumb), and a
 * delete button (btn_delete) that removes the item from the strip.
 */
class CellHolder {
    private final View root;
    private final ImageCell cell;
    private final ImageView thumbnail;
    private final View deleteButton;
    private int position;

    /** The holder of a cell laid out with the ids above. */
    CellHolder(View root) {
        this.root = root;
        cell = (ImageCell) root.findViewById(R.id.img_frame);
        thumbnail = (ImageView) root.findViewById(R.id.img_thumb);
        deleteButton = root.findViewById(R.id.btn_delete);
    }

    /**
     * A new cell view for the strip; its tag is the holder.
     */
    static View create(Context context, AttachmentStrip strip) {
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        RelativeLayout root = new RelativeLayout(context);
        ImageCell cell = new ImageCell(context);
        cell.setId(R.id.img_frame);
        ImageView thumbnail = new ImageView(context);
        thumbnail.setId(R.id.img_thumb);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
        root.addView(cell, new RelativeLayout.LayoutParams(size, size));
        ImageView deleteButton = new ImageView(context);
        deleteButton.setId(R.id.btn_delete);
        deleteButton.setImageResource(android.R.drawable.ic_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(deleteButton, deleteParams);
        CellHolder holder = new CellHolder(root);
        holder.removeOnDelete(strip);
        root.setTag(holder);
        return root;
    }

    static CellHolder of(View cellView) {
        return (CellHolder) cellView.getTag();
    }

    protected final View findView(int id) {
        return root.findViewById(id);
    }

    /** A tap on the delete button takes the cell's item out of the strip. */
    final void removeOnDelete(final AttachmentStrip strip) {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strip.removeItem((MediaAttachmentModel) cell.getTag());
            }
        });
    }

    ImageCell getCell() {
        return cell;
    }

    View getDeleteButton() {
        return deleteButton;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void bind(MediaAttachmentModel model) {
        thumbnail.setImageBitmap(model.thumbnail);
    }
}
