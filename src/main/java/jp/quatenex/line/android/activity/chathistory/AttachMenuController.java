/*
 * Controls the attach menu overlay of the chat screen: a root view holding a dim layer and a
 * sliding panel with a grid of AttachItemType cells. On first use, open loads the saved checked
 * ids and creates the adapter and click listener. On every call it rebuilds the item list from the
 * media types and editor mode and animates the panel in; close animates it out. The adapter, view
 * holders and listeners reach back into this object for context, listener, checkedItemIds and
 * isNew, so they all share its state. setWideLayout switches between three and five columns.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.DisplayUtils;
import unnamed.MediaType;
import unnamed.SnapMovieUtils;

public final class AttachMenuController {
    /**
     * Shared set filled by MediaTypeSet; nothing in this class reads it.
     */
    public static final Set SUPPORTED_MEDIA_TYPES = new MediaTypeSet();
    private boolean opened = false;
    /**
     * Created by the first open and never cleared afterwards. The click listener checks it for
     * null, and setWideLayout uses it only while open.
     */
    AttachItemAdapter adapter = null;
    private final EditorMode editorMode;
    private final View panelView;
    final View rootView;
    private final View layerView;
    private final GridView gridView;
    /**
     * Null or empty means no restriction, and buildItems then uses its default list.
     */
    private Set mediaTypes;
    AttachMenuListener listener;
    /**
     * Selects five columns when true and three otherwise. It drives both updateColumns and the
     * padding count in buildItems, and the two must agree.
     */
    private boolean wideLayout = false;
    private AdapterView.OnItemClickListener itemClickListener = new AttachItemClickListener(this);
    /**
     * Synchronized set of item ids already selected once. open fills it from settings, and
     * AttachItemClickListener adds to it.
     */
    final Set checkedItemIds = Collections.synchronizedSet(new HashSet());
    final Context context;

    public AttachMenuController(View view, EditorMode editorMode) {
        this.context = view.getContext();
        this.rootView = view;
        this.editorMode = editorMode;
        this.layerView = view.findViewById(R.id.chathistory_attach_layer);
        // Clicks on the root go to AttachButtonClickListener, which asks the listener to dismiss.
        this.rootView.setOnClickListener(new AttachButtonClickListener(this));
        this.panelView = view.findViewById(R.id.chathistory_attach_panel);
        this.gridView = (GridView) view.findViewById(R.id.chatattach_grid);
        // The menu starts hidden; animateVisibility(true) makes the root visible.
        view.setVisibility(View.GONE);
        ThemeManager.applyViewType(this.panelView, ThemeKey.CHATHISTORY_ATTACH_HEADER);
    }

    public final void setMediaTypes(Set mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    private ArrayList buildItems() {
        ArrayList arrayList;
        // Default list: gallery and camera, then movie gallery, movie camera and voice unless the
        // editor is in SIMPLEPROFILE mode, then location.
        if (this.mediaTypes == null || this.mediaTypes.size() <= 0) {
            boolean showMovie;
            arrayList = new ArrayList();
            if (this.editorMode != EditorMode.SIMPLEPROFILE) {
                showMovie = true;
            } else {
                showMovie = false;
            }
            arrayList.add(AttachItemType.GALLERY);
            arrayList.add(AttachItemType.CAMERA);
            if (showMovie) {
                arrayList.add(AttachItemType.MOVIE_GALLERY);
                arrayList.add(AttachItemType.MOVIE_CAMERA);
                arrayList.add(AttachItemType.VOICE);
                SnapMovieUtils.isSnapMovieSupported();
            }
            arrayList.add(AttachItemType.LOCATION);
        } else {
            // Restricted list: each media type present adds its entries in a fixed order of image,
            // video, audio, then location.
            arrayList = new ArrayList();
            if (this.mediaTypes.contains(MediaType.IMAGE)) {
                arrayList.add(AttachItemType.GALLERY);
                arrayList.add(AttachItemType.CAMERA);
            }
            boolean useMovies = this.mediaTypes.contains(MediaType.VIDEO);
            if (useMovies) {
                arrayList.add(AttachItemType.MOVIE_GALLERY);
                arrayList.add(AttachItemType.MOVIE_CAMERA);
            }
            if (this.mediaTypes.contains(MediaType.AUDIO)) {
                arrayList.add(AttachItemType.VOICE);
            }
            if (useMovies) {
                SnapMovieUtils.isSnapMovieSupported();
            }
            if (this.mediaTypes.contains(MediaType.LOCATION)) {
                arrayList.add(AttachItemType.LOCATION);
            }
            this.mediaTypes.contains(MediaType.CONTACT);
            this.mediaTypes.contains(MediaType.IMAGE);
        }
        int itemCount = arrayList.size();
        int numColumns = this.wideLayout ? 5 : 3;
        // Fill the last grid row with empty cells.
        if (itemCount % numColumns != 0) {
            // Example: 7 items in 5 columns leave 7 % 5 = 2, so 3 NONE cells are added for 10 in
            // all. 6 items in 3 columns add none.
            for (int i2 = 0; i2 < numColumns - (itemCount % numColumns); i2++) {
                arrayList.add(AttachItemType.NONE);
            }
        }
        return arrayList;
    }

    private void updateColumns() {
        this.gridView.setNumColumns(this.wideLayout ? 5 : 3);
    }

    // Items other than the built-in ones stay marked until they were selected once.
    final boolean isNew(AttachItemType item) {
        // Every named constant except NONE returns false here; NONE falls through to the
        // checked-set lookup.
        switch (item) {
            case CAMERA:
            case GALLERY:
            case LOCATION:
            case MOVIE_CAMERA:
            case MOVIE_GALLERY:
            case VOICE:
            case CONTACT:
            case SNAP_MOVIE:
            case LINE_CAMERA:
                return false;
            default:
                return !this.checkedItemIds.contains(Integer.valueOf(item.id));
        }
    }

    /**
     * Showing makes the root visible at once; the dim layer then fades over 100 ms while the panel fades over
     * 120 ms and slides in over 200 ms or out over 120 ms. The listener receives the show flag.
     */
    private void animateVisibility(boolean show) {
        int height;
        if (show) {
            this.rootView.setVisibility(View.VISIBLE);
        }
        // Clearing first stops a running open or close animation, so the new one starts from its
        // own start values.
        this.layerView.clearAnimation();
        Animation alpha = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        alpha.setDuration(100);
        alpha.setInterpolator(new AccelerateInterpolator(1.0f));
        this.layerView.startAnimation(alpha);
        this.panelView.clearAnimation();
        // false means each child keeps its own interpolator instead of sharing the set's.
        AnimationSet animationSet = new AnimationSet(false);
        Animation fade = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        fade.setDuration(120);
        fade.setInterpolator(new AccelerateInterpolator(1.0f));
        animationSet.addAnimation(fade);
        // Before the first layout the panel height is 0, so the screen height is used as the slide
        // distance to start fully above the screen.
        if (this.panelView.getHeight() != 0) {
            height = this.panelView.getHeight();
        } else {
            height = DisplayUtils.getScreenHeight(ApplicationHolder.getApplication());
        }
        // When showing, the panel moves on Y from -height to 0, sliding down from above. When
        // hiding, it moves from 0 to -height, back up.
        Animation slide = new TranslateAnimation(0.0f, 0.0f, show ? (float) (-height) : 0.0f, show ? 0.0f : (float) (-height));
        slide.setDuration((long) (show ? 200 : 120));
        slide.setInterpolator(show ? new DecelerateInterpolator(1.0f) : new AccelerateInterpolator(1.0f));
        slide.setAnimationListener(new AttachMenuAnimationListener(this, show));
        animationSet.addAnimation(slide);
        this.panelView.startAnimation(animationSet);
    }

    public final boolean open() {
        boolean z = true;
        // If the menu is already open, the method does nothing and returns false.
        if (!this.opened) {
            this.opened = true;
            this.rootView.bringToFront();
            if (this.adapter == null) {
                // This branch runs once per controller, because the adapter stays set. The clear
                // makes sure only the saved ids are loaded.
                this.checkedItemIds.clear();
                String checkedIds = AppContext.getAppSettings().getString(AppSettingKey.MENU_DIALOG_CHECKED_ITEM_IDS);
                if (checkedIds != null) {
                    // Example: "3_12" splits into 3 and 12; any part that fails to parse is
                    // skipped by the empty catch.
                    for (String tempid : checkedIds.split("[_]")) {
                        try {
                            this.checkedItemIds.add(Integer.parseInt(tempid));
                        } catch (Exception ex) {
                        }
                    }
                }
                this.adapter = new AttachItemAdapter(this);
                this.gridView.setAdapter(this.adapter);
                this.gridView.setOnItemClickListener(this.itemClickListener);
            }
            // Columns and items are refreshed on every open, so changes to media types or
            // wideLayout made since the last open take effect.
            updateColumns();
            this.adapter.setItems(buildItems());
            animateVisibility(true);
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Returns false if already closed; otherwise starts the closing animation. With state true the
     * root view is hidden at once, else when the animation ends.
     */
    public final boolean close(boolean state) {
        boolean z = true;
        if (this.opened) {
            this.opened = false;
            if (state) {
                this.rootView.setVisibility(View.GONE);
            }
            animateVisibility(false);
        } else {
            z = false;
        }
        return z;
    }

    public final boolean isOpen() {
        return this.opened;
    }

    public final void setWideLayout(boolean wideLayout) {
        this.wideLayout = wideLayout;
        if (this.opened) {
            updateColumns();
            // This runs only while open; when closed, the next open applies the layout.
            this.adapter.setItems(buildItems());
        }
    }
}
