package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.gallery.android.activity.PhotoDetailActivity;
import jp.quatenex.gallery.android.fragment.ImageFragment;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.view.RotateState;
import jp.quatenex.line.android.R;

/**
 * The edit panel of the photo detail screen: one entry per filter in the screen's filter list; a tap
 * marks it picked and reports it to the filter listener; the page's image shows the picked filter.
 * It also keeps the item's rotation.
 */
public class FilterPanelController {
    /** Each filter's name, in the order of StillImageFilter. */
    private static final int[] FILTER_NAMES = {StringResources.gallery_filter_original, StringResources.gallery_filter_calm,
            StringResources.gallery_filter_vintage, StringResources.gallery_filter_baby, StringResources.gallery_filter_romance,
            StringResources.gallery_filter_toy, StringResources.gallery_filter_clear};

    final Activity activity;
    final EditControllerListener editListener;
    final FilterSelectListener filterListener;
    final DetailPageHost host;
    final boolean decoEnabled;
    final int randomValue;
    final ViewGroup panel;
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
        panel = (ViewGroup) activity.findViewById(IdResources.filter_list);
        Resources res = activity.getResources();
        for (StillImageFilter filter : StillImageFilter.values()) {
            TextView item = new TextView(activity);
            item.setText(FILTER_NAMES[filter.ordinal()]);
            item.setTextColor(activity.getResources().getColorStateList(R.color.gallery_filter_text));
            item.setTag(IdResources.filter_type, filter);
            item.setOnClickListener(this::onClickFilter);
            // A finger's size with the name in its middle; the list's gaps set the entries apart.
            item.setGravity(Gravity.CENTER);
            item.setMinHeight((int) BitmapHelper.dpToPx(48.0F));
            item.setMinWidth((int) BitmapHelper.dpToPx(48.0F));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = res.getDimensionPixelSize(filter.ordinal() == 0 ? DimenResourceIds.filter_first_item_gap : DimenResourceIds.filter_item_gap);
            if (filter.ordinal() == StillImageFilter.values().length - 1) {
                params.rightMargin = res.getDimensionPixelSize(DimenResourceIds.filter_last_item_gap);
            }
            panel.addView(item, params);
        }
    }

    final void onClickFilter(View item) {
        StillImageFilter filter = (StillImageFilter) item.getTag(IdResources.filter_type);
        if (filterListener != null) {
            filterListener.onFilterSelected(filter);
        }
        markPicked(filter);
    }

    /** Shows the given filter's entry as the picked one. */
    private void markPicked(StillImageFilter filter) {
        for (int i = 0; i < panel.getChildCount(); i++) {
            panel.getChildAt(i).setSelected(i == filter.ordinal());
        }
    }

    public void show() {
        shown = true;
        panel.setVisibility(View.VISIBLE);
    }

    public void hide() {
        shown = false;
        panel.setVisibility(View.GONE);
    }

    public boolean isAnimating() {
        return false;
    }

    public void startAnimation(Animation animation) {
        panel.startAnimation(animation);
    }

    public void refresh() {
    }

    public void release(boolean all) {
        selectedItem = null;
    }

    /**
     * Shows the item's filter as picked and the current page's image through it; false while that
     * image is not loaded yet (its load applies it then).
     */
    public boolean selectItem(MediaItem item) {
        selectedItem = item;
        markPicked(item.filter);
        DetailPage page = ((PhotoDetailActivity) activity).getCurrent();
        ImageView view = page instanceof ImageFragment ? ((ImageFragment) page).getImageView() : null;
        CachedBitmap loaded = view != null ? (CachedBitmap) view.getTag(IdResources.safe_bitmap_tag) : null;
        if (loaded == null || loaded.getBitmap() == null) {
            return false;
        }
        view.setImageBitmap(FilterRenderer.apply(loaded.getBitmap(), item.filter));
        return true;
    }

    public RotateState getRotateState() {
        RotateState state = new RotateState();
        state.degrees = selectedItem != null ? (int) selectedItem.rotation : 0;
        return state;
    }
}
