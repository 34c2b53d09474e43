package unnamed;

import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;

/**
 * Puts a source's items into the shared gallery selection, or takes them out.
 */
public final class SelectionUpdater {

    public static void update(String group, String sourceKey, MediaSet items, boolean selected) {
        MediaSet selection = (MediaSet) BeanContainerImpl.getInstance().getBean("selectedItems", MediaSet.class);
        for (Object o : items.getItems()) {
            MediaItem item = (MediaItem) o;
            if (!selected) {
                selection.removeById(item.id);
            } else if (!selection.contains(item)) {
                selection.add(item);
            }
        }
    }
}
