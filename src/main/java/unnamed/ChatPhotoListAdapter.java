package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import jp.quatenex.gallery.android.media.ChatImageItem;

/**
 * Rows of columnCount thumbnails over a chat's image cursor; the newest images are at the bottom.
 */
public class ChatPhotoListAdapter extends BaseAdapter {
    final Context context;
    final String bucketId;
    final Cursor cursor;
    final int orientation;
    final String bucketName;
    final int columnCount;
    final int spacing;
    final BigImageDownloader imageLoader;
    /** Loads a thumbnail not on the device from the object server, as the room's image rows do. */
    final ThumbnailImageManager thumbnailManager;
    final int thumbnailSize;
    public boolean selectionMode;

    public ChatPhotoListAdapter(Context context, String bucketId, Cursor cursor, int orientation, String bucketName, int columnCount,
            int spacing, BigImageDownloader imageLoader, int thumbnailSize) {
        this.context = context;
        this.bucketId = bucketId;
        this.cursor = cursor;
        this.orientation = orientation;
        this.bucketName = bucketName;
        this.columnCount = columnCount;
        this.spacing = spacing;
        this.imageLoader = imageLoader;
        this.thumbnailSize = thumbnailSize;
        thumbnailManager = new ThumbnailImageManager(context);
    }

    public int getPhotoCount() {
        return cursor != null ? cursor.getCount() : 0;
    }

    public Cursor getItems() {
        return cursor;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * The last row, where the newest images are.
     */
    public int getDefaultPosition() {
        return Math.max(0, getCount() - 1);
    }

    public ChatImageItem getImage(int index) {
        return cursor.moveToPosition(index) ? ChatImageItem.fromCursor(bucketName, cursor) : null;
    }

    @Override
    public int getCount() {
        return (getPhotoCount() + columnCount - 1) / columnCount;
    }

    @Override
    public Object getItem(int row) {
        return row;
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = (LinearLayout) convertView;
        if (rowView == null) {
            rowView = new LinearLayout(context);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, thumbnailSize));
            for (int i = 0; i < columnCount; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(spacing, spacing, spacing, spacing);
                if (context instanceof View.OnClickListener) {
                    imageView.setOnClickListener((View.OnClickListener) context);
                }
                rowView.addView(imageView, new LinearLayout.LayoutParams(0, thumbnailSize, 1.0f));
            }
        }
        for (int i = 0; i < columnCount; i++) {
            ImageView imageView = (ImageView) rowView.getChildAt(i);
            int index = row * columnCount + i;
            imageView.setTag(index);
            imageView.setImageDrawable(null);
            ChatImageItem item = index < getPhotoCount() ? getImage(index) : null;
            imageView.setVisibility(item != null ? View.VISIBLE : View.INVISIBLE);
            File thumbnail = item != null ? item.getFile(true) : null;
            if (thumbnail != null && thumbnail.exists()) {
                imageLoader.download(Uri.fromFile(thumbnail).toString(), imageView, null);
            } else if (item != null && !item.isLocal()) {
                // The server id names the object; the chat id is the file key.
                MessageImageRequest request = new MessageImageRequest(item.chatId, item.serverId, item.id, false, ContentType.IMAGE,
                        item.previewUrl, item.downloadUrl, null, null, null);
                thumbnailManager.displayObjectImage(imageView, request, null, false, false, null);
            }
        }
        return rowView;
    }
}
