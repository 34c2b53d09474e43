package unnamed;

import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;

/**
 * Resolves a selected gallery item against its stored edit before it is handed back.
 */
public final class MediaSelection {

    /**
     * A rotated or filtered item comes back local, with its file and the degrees to apply; a
     * camera edit comes back by the edited file's uri; an unedited item as it is.
     */
    public static MediaItem resolveItem(MediaItem item) {
        MediaItem edit = EditedItemStore.find(item.id);
        if (edit == null) {
            return item;
        }
        if (edit.isEditedByCamera && edit.editedUri != null) {
            edit.uri = edit.editedUri;
            edit.local = false;
        } else if (edit.isModified) {
            edit.local = true;
            edit.localPath = edit.filePath;
            edit.degrees = edit.rotation;
            edit.originalDegrees = edit.originalRotation;
        }
        return edit;
    }

    public static void clearSelection() {
        ((MediaSet) BeanContainerImpl.getInstance().getBean("editedItems", MediaSet.class)).clear();
    }
}
