package unnamed;

import android.app.Activity;
import android.view.animation.Animation;

import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.view.RotateState;

/**
 * The edit panel of the photo detail screen. The image filter library is absent, so the panel
 * offers no filters: it keeps its shown state and the item's rotation only.
 */
public class FilterPanelController {
    final Activity activity;
    final EditControllerListener editListener;
    final FilterSelectListener filterListener;
    final DetailPageHost host;
    final boolean decoEnabled;
    final int randomValue;
    boolean shown;
    MediaItem selectedItem;

    public FilterPanelController(Activity activity, EditControllerListener editListener, FilterSelectListener filterListener,
            DetailPageHost host, boolean decoEnabled, int randomValue) {
        this.activity = activity;
        this.editListener = editListener;
        this.filterListener = filterListener;
        this.host = host;
        this.decoEnabled = decoEnabled;
        this.randomValue = randomValue;
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public boolean isAnimating() {
        return false;
    }

    public void startAnimation(Animation animation) {
    }

    public void refresh() {
    }

    public void release(boolean all) {
        selectedItem = null;
    }

    /**
     * Returns true when the item's filter was applied by selecting it.
     */
    public boolean selectItem(MediaItem item) {
        selectedItem = item;
        if (filterListener != null) {
            filterListener.onFilterSelected(item.filter);
        }
        return true;
    }

    public RotateState getRotateState() {
        RotateState state = new RotateState();
        state.degrees = selectedItem != null ? (int) selectedItem.rotation : 0;
        return state;
    }
}
