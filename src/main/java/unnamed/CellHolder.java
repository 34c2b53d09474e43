package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.linecafe.android.R;
import jp.quatenex.linecafe.android.api.model.post.MediaAttachmentModel;
import jp.quatenex.linecafe.android.view.dragndrop.ImageCell;

/**
 * The views of one attachment-strip cell: the draggable image cell with the thumbnail (or the
 * link title), and a delete button that removes the item from the strip.
 */
final class CellHolder {
    private final RelativeLayout root;
    private final ImageCell cell;
    private final ImageView thumbnail;
    private final TextView label;
    private final View deleteButton;
    private int position;

    private CellHolder(Context context, final AttachmentStrip strip) {
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        root = new RelativeLayout(context);
        cell = new ImageCell(context);
        cell.setId(R.id.img_frame);
        thumbnail = new ImageView(context);
        thumbnail.setId(R.id.img_thumb);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumbnail, new FrameLayout.LayoutParams(size, size));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        cell.addView(label, new FrameLayout.LayoutParams(size, size));
        root.addView(cell, new RelativeLayout.LayoutParams(size, size));
        deleteButton = new ImageView(context);
        ((ImageView) deleteButton).setImageResource(android.R.drawable.ic_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        root.addView(deleteButton, deleteParams);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strip.removeItem((MediaAttachmentModel) cell.getTag());
            }
        });
        root.setTag(this);
    }

    /**
     * A new cell view for the strip; its tag is the holder.
     */
    static View create(Context context, AttachmentStrip strip) {
        return new CellHolder(context, strip).root;
    }

    static CellHolder of(View cellView) {
        return (CellHolder) cellView.getTag();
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

    /**
     * Shows the thumbnail when there is one, otherwise the link title or address.
     */
    void bind(MediaAttachmentModel model) {
        thumbnail.setImageBitmap(model.thumbnail);
        if (model.thumbnail == null && model.link != null) {
            label.setText(StringUtils.isEmpty(model.link.title) ? model.link.getUrl() : model.link.title);
        } else {
            label.setText("");
        }
    }
}
