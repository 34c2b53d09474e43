package unnamed;

import java.util.ArrayList;

import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;

/**
 * The gallery's edited items (rotated, filtered or edited by the camera app), kept as the
 * "editedItems" bean.
 */
public final class EditedItemStore {

    private static MediaSet items() {
        return (MediaSet) BeanContainerImpl.getInstance().getBean("editedItems", MediaSet.class);
    }

    public static void setItems(ArrayList list) {
        MediaSet set = items();
        // A screen made again hands back the stored set's own list: copied before the clear.
        list = new ArrayList(list);
        set.clear();
        set.addAll(list);
    }

    public static void update(MediaItem item) {
        MediaSet set = items();
        set.removeById(item.id);
        if (item.isModified || item.isEditedByCamera) {
            set.add(item);
        }
    }

    /**
     * The stored edit of the item with this id, or null.
     */
    public static MediaItem find(long id) {
        for (Object o : items().getItems()) {
            if (((MediaItem) o).id == id) {
                return (MediaItem) o;
            }
        }
        return null;
    }
}
