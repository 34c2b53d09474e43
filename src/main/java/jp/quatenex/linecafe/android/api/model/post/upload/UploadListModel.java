package jp.quatenex.linecafe.android.api.model.post.upload;

import java.util.ArrayList;
import java.util.List;

import unnamed.ObjectKey;

/**
 * Every upload item of one write screen, completed ones included.
 */
public class UploadListModel {
    public final List items = new ArrayList();

    public final ArrayList toArrayList() {
        return new ArrayList(items);
    }

    /**
     * The media of the uploaded items, each carrying the object id it was stored under.
     */
    public final ArrayList getItems() {
        ArrayList medias = new ArrayList();
        for (Object o : items) {
            UploadItemModel item = (UploadItemModel) o;
            if (item.uploaded && item.media != null) {
                item.media.objectId = ObjectKey.fromString(item.getObjectId());
                medias.add(item.media);
            }
        }
        return medias;
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final boolean isCompleted() {
        for (Object item : items) {
            if (!((UploadItemModel) item).uploaded) {
                return false;
            }
        }
        return true;
    }
}
