package jp.quatenex.gallery.android.activity;

import jp.quatenex.gallery.android.media.MediaItem;

import unnamed.StillImageFilter;
import unnamed.EditedItemStore;
import unnamed.FilterSelectListener;

/**
 * Stores the picked filter on the current item and marks it modified unless it is back to the
 * original look; the page then shows it.
 */
final class FilterSelectCallback implements FilterSelectListener {
    final PhotoDetailActivity activity;

    FilterSelectCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(StillImageFilter filter) {
        if (activity.mediaSet.size() == 0) {
            return;
        }
        MediaItem item = activity.mediaSet.getItem(activity.currentPosition);
        item.filter = filter;
        item.isModified = filter != StillImageFilter.ORIGINAL || item.rotation != item.originalRotation;
        EditedItemStore.update(item);
        activity.scheduleFilterApply();
    }
}
