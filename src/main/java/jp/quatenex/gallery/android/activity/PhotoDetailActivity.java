/*
 * Full-screen pager activity that shows one media item per page. It lets the user select items
 * into the shared "selectedItems" set in dataStore, rotate or filter the current image, or pass it
 * to an external editor, and then attach, send or take the selection to an album. onCreate reads
 * the launch mode (AlbumSource) from the intent, fixes single or multi selection and the save
 * path, builds the views and an empty pager, restores saved state, and finally calls loadMediaSet.
 * Pages register themselves through set() into fragmentMap by position, so every path that clears
 * the pager pages also clears that map. viewMode switches between FILTER_MODE, MENU_MODE and
 * PHOTO_MODE, drives updateToolbarForMode, and is stored in preferences on destroy.
 */
package jp.quatenex.gallery.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.StoppableViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.quatenex.gallery.android.GalleryManager;
import jp.quatenex.gallery.android.fragment.ImageFragment;
import jp.quatenex.gallery.android.media.MediaBuckets;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.gallery.android.view.RotateState;
import jp.quatenex.gallery.android.view.ZoomImageView;
import jp.quatenex.line.android.common.access.AlbumAccess;

import unnamed.AnimResources;
import unnamed.DrawableIds;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.PluralResources;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.EditedItemStore;
import unnamed.FilterPanelController;
import unnamed.FilterSelectListener;
import unnamed.EditControllerListener;
import unnamed.DetailPageHost;
import unnamed.StillImageFilter;
import unnamed.AlbumSource;
import unnamed.MediaType;
import unnamed.GalleryPurpose;
import unnamed.DownloaderListener;
import unnamed.LoadTask;
import unnamed.NetworkInitializer;
import unnamed.CachedBitmap;
import unnamed.BitmapFiles;
import unnamed.SendToAlbumAlert;
import unnamed.CommonDialog;
import unnamed.CommonDialogBuilder;
import unnamed.CommonDialogs;
import unnamed.ErrorReporter;
import unnamed.PluralFormatter;
import unnamed.AsyncTaskUtils;
import unnamed.BitmapHelper;
import unnamed.ControllerFacade;
import unnamed.PrefFile;
import unnamed.PrefManager;
import unnamed.DetailPage;
import unnamed.ItemHolder;
import unnamed.MediaSelection;

public class PhotoDetailActivity extends BaseGalleryFragmentActivity implements DetailPageHost, ItemHolder
{
    /**
     * Launch mode parsed from the "detailMode" extra. It decides single or multi selection, which
     * buttons and bars appear, how selection state is kept, and what onDestroy clears.
     */
    protected AlbumSource detailMode;

    /**
     * Item last handed to the external editor by startLineCameraEdit. onActivityResult writes the
     * editor's output into it, and it is saved in the bundle so a result that arrives after
     * re-creation still has its target.
     */
    protected MediaItem editedItem;

    /**
     * Set to true when the PHOTO_MODE fade starts, so a second toggle does not restart the fade
     * while one is set up.
     */
    boolean animating;

    LinearLayout infoBarTop;

    TextView infoBarTopIndex;

    TextView infoBarTotalCount;

    LinearLayout infoBarBottom;

    LinearLayout editButton;

    LinearLayout rotateButton;

    LinearLayout actionLayout;

    RelativeLayout imageSelectLayout;

    LinearLayout tooltipLayout;

    LinearLayout closeTooltip;

    TextView tooltipText;

    ImageView selectButton;

    ImageView infoButton;

    ImageView tooltipArrow;

    ImageView editIcon;

    TextView actionCount;

    TextView actionButton;

    LinearLayout albumLayout;

    TextView rightParenthesis;

    TextView leftParenthesis;

    TextView albumCount;

    TextView albumRightParenthesis;

    TextView albumLeftParenthesis;

    Animation fadeAnimation;

    /**
     * Current screen mode. It is read from preferences at start and written back in onDestroy.
     */
    ViewMode viewMode;

    /**
     * Mode to return to when recycle toggles out of PHOTO_MODE.
     */
    ViewMode innerSavedMode;

    ProgressBar loadingProgress;

    public FilterPanelController editController;

    StoppableViewPager viewPager;

    /**
     * Created over an empty MediaSet. applyMediaSet later swaps in the loaded set.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * Most recent LoadTask, either a media load or an attach. It is cancelled in onDestroy and in
     * onLoadComplete, and each new load replaces the reference.
     */
    public LoadTask loadTask;

    long bucketId;

    /**
     * Content uri of the item to show. applyMediaSet turns it into currentPosition, so handlers
     * set it before any reload that should land back on the same item.
     */
    String contentUri;

    /**
     * Maps each page position to the DetailPage that registered for it. It is only read and
     * written through the synchronized addPage and getFragmentAt.
     */
    HashMap fragmentMap = new HashMap<>();

    /**
     * One of 0, 1 or 2, from nextInt(3). It is kept across re-creation and passed to the
     * FilterPanelController.
     */
    int randomValue = 0;

    /**
     * Only the CROP launch changes this, from the "isDecoEnable" extra.
     */
    boolean decoEnabled = true;

    /**
     * Set by onClickAlbum so that finish skips the slide-out transition.
     */
    boolean albumOpened = false;

    /**
     * Items shown by the pager, indexed by currentPosition. Most handlers read
     * mediaSet.getItem(currentPosition), so they expect the set to hold items.
     */
    protected MediaSet mediaSet = new MediaSet();

    protected int currentPosition = 0;

    /**
     * When true, the item list came from dataStore "galleryMedia" instead of the intent, and
     * onSaveInstanceState does not write the list or the selection into the bundle.
     */
    protected boolean massDataLoaded = false;

    protected boolean filterEnabled = true;

    public boolean selectedItemLoaded = false;

    Runnable idleRunnable = new IdleTask(this);

    private Animation.AnimationListener fadeListener = new FadeOutAnimationListener(this);

    boolean rotated = false;

    RotateState rotateState = null;

    EditControllerListener editListener = new EditControllerCallback(this);

    FilterSelectListener filterListener = new FilterSelectCallback(this);

    /**
     * Created on the thread that builds the activity. All runnables below are posted to it, and
     * onDestroy removes the filter and tooltip ones.
     */
    Handler handler = new Handler();

    Runnable applyFilterRunnable = new ApplyFilterTask(this);

    Runnable hideTooltipRunnable = new HideTooltipTask(this);

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        getWindow().addFlags(1024);
        setContentView(LayoutResources.gallery_screen_image_end);
        viewCacheEnabled = false;
        Intent intent = getIntent();
        // The config fields below are set per launch mode. SELECTED and DETAIL launches leave
        // multiSelect and mediaType as stored.
        galleryConfig = (GalleryConfig) dataStore.get("galleryConfig", GalleryConfig.class);
        contentUri = intent.getStringExtra("uri");
        // Falls back to the default bucket when the intent has no "bucketId".
        bucketId = intent.getLongExtra("bucketId", Long.valueOf(MediaBuckets.DEFAULT_BUCKET_ID));
        detailMode = AlbumSource.fromValue(intent.getStringExtra("detailMode"));
        randomValue = new Random().nextInt(3);
        massDataLoaded = intent.getBooleanExtra("isMassDataLoaded", false);
        if (intent.hasExtra("groupId"))
        {
            galleryConfig.groupId = intent.getStringExtra("groupId");
        }
        // EXTERNAL_GALLERY, CROP and ALBUM_CAMERA_END allow single selection only. WRITE_POST and
        // ALBUM_END allow multiple. Every branch except ALBUM_END calls setupImageConfig before
        // anything else reads the config.
        if (detailMode == AlbumSource.EXTERNAL_GALLERY)
        {
            galleryConfig.multiSelect = false;
            setupImageConfig();
        } else if (detailMode == AlbumSource.CROP)
        {
            galleryConfig.multiSelect = false;
            decoEnabled = getIntent().getBooleanExtra("isDecoEnable", true);
            filterEnabled = getIntent().getBooleanExtra("isFilterEnable", true);
            setupImageConfig();
        } else if (detailMode == AlbumSource.WRITE_POST)
        {
            galleryConfig.multiSelect = true;
            setupImageConfig();
            // WRITE_POST seeds the shared selection with the media passed in the intent.
            ArrayList arraylist = getIntent().getParcelableArrayListExtra("galleryMedia");
            ((MediaSet) dataStore.get("selectedItems", MediaSet.class)).addAll(arraylist);
        } else if (detailMode == AlbumSource.ALBUM_END)
        {
            galleryConfig.multiSelect = true;
            ArrayList arraylist1;
            // ALBUM_END fills mediaSet directly, from dataStore when mass-loaded because the list
            // was not put into the intent.
            if (massDataLoaded)
            {
                arraylist1 = (ArrayList) dataStore.get("galleryMedia");
            } else
            {
                arraylist1 = getIntent().getParcelableArrayListExtra("galleryMedia");
            }
            if (arraylist1 != null)
            {
                mediaSet.addAll(arraylist1);
            }
            setupImageConfig();
        } else if (detailMode == AlbumSource.ALBUM_CAMERA_END)
        {
            galleryConfig.multiSelect = false;
            setupImageConfig();
        }
        infoBarTop = (LinearLayout) findViewById(IdResources.infobar_top_layout);
        infoBarTopIndex = (TextView) findViewById(IdResources.infobar_top_index_textview);
        infoBarTotalCount = (TextView) findViewById(IdResources.infobar_top_total_count_textview);
        infoBarBottom = (LinearLayout) findViewById(IdResources.infobar_bottom_layout);
        selectButton = (ImageView) findViewById(IdResources.infobar_top_select);
        imageSelectLayout = (RelativeLayout) findViewById(IdResources.image_select_layout);
        editButton = (LinearLayout) findViewById(IdResources.btn_edit);
        rotateButton = (LinearLayout) findViewById(IdResources.btn_rotate);
        infoButton = (ImageView) findViewById(IdResources.btn_info);
        editIcon = (ImageView) findViewById(IdResources.img_edit);
        tooltipArrow = (ImageView) findViewById(IdResources.tooltip_arrow);
        tooltipLayout = (LinearLayout) findViewById(IdResources.tooltip_layout);
        closeTooltip = (LinearLayout) findViewById(IdResources.close_tooltip);
        tooltipText = (TextView) findViewById(IdResources.tooltip_text);
        actionCount = (TextView) findViewById(IdResources.btn_cnt);
        actionLayout = (LinearLayout) findViewById(IdResources.btn_action_layout);
        actionButton = (TextView) findViewById(IdResources.btn_action);
        albumLayout = (LinearLayout) findViewById(IdResources.btn_album_layout);
        rightParenthesis = (TextView) findViewById(IdResources.btn_right_parenthesis);
        leftParenthesis = (TextView) findViewById(IdResources.btn_left_parenthesis);
        albumCount = (TextView) findViewById(IdResources.btn_album_cnt);
        albumRightParenthesis = (TextView) findViewById(IdResources.btn_album_right_parenthesis);
        albumLeftParenthesis = (TextView) findViewById(IdResources.btn_album_left_parenthesis);
        fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        // Defaults to FILTER_MODE when no value is stored. onDestroy stores PHOTO_MODE as
        // MENU_MODE, so a value written there never reopens in PHOTO_MODE.
        viewMode = ViewMode.fromValue(PrefManager.getPrefs(PrefFile.GALLERY_INFO).getInt("galleryEndViewType", ViewMode.FILTER_MODE.getValue()));
        loadingProgress = (ProgressBar) findViewById(IdResources.image_loading_progress);
        if (galleryConfig.mediaType == MediaType.IMAGE)
        {
            // Below API level 8 there is no edit or rotate,
            // and CROP never offers rotate.
            if (Build.VERSION.SDK_INT < 8)
            {
                editButton.setVisibility(View.GONE);
                rotateButton.setVisibility(View.GONE);
            } else if (AlbumSource.CROP == detailMode)
            {
                editButton.setVisibility(View.VISIBLE);
                rotateButton.setVisibility(View.GONE);
            } else
            {
                editButton.setVisibility(View.VISIBLE);
                rotateButton.setVisibility(View.VISIBLE);
            }
        }
        infoButton.setVisibility(View.VISIBLE);
        // Runs before the pager exists. It reads only galleryConfig, the mode and the selection.
        updateActionButtons();
        viewPager = (StoppableViewPager) findViewById(IdResources.view_pager);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), new MediaSet());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Re-creation: saved values override the intent values read above, including galleryConfig
        // itself.
        if (bundle != null)
        {
            galleryConfig = (GalleryConfig) bundle.getParcelable("galleryConfig");
            currentPosition = bundle.getInt("currentPosition");
            contentUri = bundle.getString("contentUri");
            randomValue = bundle.getInt("random", randomValue);
            selectedItemLoaded = bundle.getBoolean("isSelectedItemLoaded");
            editedItem = (MediaItem) bundle.getParcelable("editedItem");
            massDataLoaded = bundle.getBoolean("isMassDataLoaded");
            // The "editedItems" set is always written by onSaveInstanceState, and its items go
            // back into EditedItemStore.
            EditedItemStore.setItems(((MediaSet) bundle.getParcelable("editedItems")).getItems());
            if (!massDataLoaded)
            {
                // Rebuilds mediaSet from the saved window. For example, size 100 and offset 5 with
                // 40 saved items give real items at 5..44 and empty MediaItem placeholders
                // elsewhere.
                int size = bundle.getInt("mediaSetSize");
                int offset = bundle.getInt("savePosition");
                mediaSet = restoreMediaSet((MediaSet) bundle.getParcelable("saveMediaSet"), size, offset);
                MediaSet mediaset = (MediaSet) bundle.getParcelable("selectedItems");
                ((MediaSet) dataStore.get("selectedItems", MediaSet.class)).addAll(mediaset.getItems());
            }
            // Both branches build the edit controller after decoEnabled and randomValue are final.
            // The restored branch also applies the stored viewMode to the toolbar right away.
            createEditController();
            updateToolbarForMode(false);
        } else
        {
            createEditController();
        }
        // Starts the asynchronous media load in both the fresh and the restored case.
        loadMediaSet(false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((DownloaderListener) dataStore.get("galleryBigImageDownloaderListener", DownloaderListener.class)).setActivity(this);
        MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        if (mediaset != null)
        {
            // Selected items whose files no longer exist are dropped from the selection
            ArrayList missingItems = new ArrayList<>();
            // Items with an empty filePath are kept, because only a non-empty path that does not
            // exist counts as missing.
            for (MediaItem mediaitem : (ArrayList<MediaItem>) mediaset.getItems())
            {
                if (!StringUtils.isEmpty(mediaitem.filePath) && !new File(mediaitem.filePath).exists())
                {
                    missingItems.add(mediaitem);
                }
            }
            for (MediaItem mediaitem : (ArrayList<MediaItem>) missingItems)
            {
                // If the missing item is the one on screen, all pages and fragmentMap are dropped
                // so no stale page is reused for it.
                if (mediaSet != null && mediaSet.getItem(currentPosition).contentUri != null && mediaSet.getItem(currentPosition).contentUri.equals(mediaitem.contentUri))
                {
                    pagerAdapter.clearPages(viewPager);
                    fragmentMap.clear();
                }
                // Removal happens only after the scan, so the selection is not changed while it is
                // being iterated.
                mediaset.removeById(mediaitem.id);
            }
            // Reload only when something was removed; otherwise the current set stays.
            if (missingItems.size() > 0)
            {
                loadMediaSet(false);
            }
        }
        updateActionButtons();
        if (editController != null)
        {
            editController.refresh();
        }
        refreshPager();
    }

    /**
     * Safe to call before the adapter is created, because it then does nothing.
     */
    final void refreshPager()
    {
        if (pagerAdapter != null)
        {
            pagerAdapter.refresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Saves the config held in dataStore, not the field. onCreate reads it back into
        // galleryConfig.
        bundle.putParcelable("galleryConfig", (Parcelable) dataStore.get("galleryConfig", GalleryConfig.class));
        bundle.putInt("currentPosition", currentPosition);
        // With items loaded, saves the current item's uri so applyMediaSet returns to it. With
        // none, it keeps the launch uri.
        bundle.putString("contentUri", mediaSet.getItems().size() > 0 ? mediaSet.getItem(currentPosition).contentUri : contentUri);
        bundle.putInt("random", randomValue);
        bundle.putBoolean("isSelectedItemLoaded", selectedItemLoaded);
        bundle.putParcelable("editedItem", editedItem);
        bundle.putBoolean("isMassDataLoaded", massDataLoaded);
        bundle.putParcelable("editedItems", (Parcelable) dataStore.get("editedItems", MediaSet.class));
        if (!massDataLoaded)
        {
            bundle.putInt("mediaSetSize", mediaSet.size());
            // Only a window of up to 40 items around the current position is saved
            int i = currentPosition - 20;
            // For example, currentPosition 25 gives start 5 and end 45, saving items 5..44.
            // Position 10 clamps the start to 0 and saves items 0..39.
            if (i <= 0)
            {
                i = 0;
            }
            bundle.putInt("savePosition", i);
            MediaSet mediaset = new MediaSet();
            // Caps the window at the set size, so a 30-item set at position 25 saves items 5..29.
            int end = Math.min(mediaSet.size(), i + 40);
            for (; i < end; i++)
            {
                mediaset.getItems().add(mediaSet.getItem(i));
            }
            bundle.putParcelable("saveMediaSet", mediaset);
            // The selection is saved only in this branch, matching the restore branch in onCreate.
            bundle.putParcelable("selectedItems", (Parcelable) dataStore.get("selectedItems", MediaSet.class));
        }
    }

    // Rebuilds the full-size set; positions outside the saved window get empty placeholders
    private static MediaSet restoreMediaSet(MediaSet subset, int size, int offset)
    {
        // Last saved index, inclusive. With offset 5 and 40 saved items it is 44. A size of 0
        // returns an empty set.
        int last = subset.size() + offset - 1;
        MediaSet restored = new MediaSet();
        for (int index = 0; index < size; index++)
        {
            if (index >= offset && index <= last)
            {
                restored.getItems().add(subset.getItem(index - offset));
            } else
            {
                restored.getItems().add(new MediaItem());
            }
        }
        return restored;
    }

    private void createEditController()
    {
        // Must run after decoEnabled and randomValue are set. onCreate calls it after the mode
        // branches and after bundle restore.
        editController = new FilterPanelController(this, editListener, filterListener, this, decoEnabled, randomValue);
    }

    private void setupImageConfig()
    {
        // These modes always show images. The save path is the "path" extra, or the default
        // directory when that extra is empty.
        galleryConfig.mediaType = MediaType.IMAGE;
        String stringExtra = getIntent().getStringExtra("path");
        String path = StringUtils.isEmpty(stringExtra) ? NetworkInitializer.getDefaultDirectory().getAbsolutePath() : stringExtra;
        galleryConfig.savePath = path;
    }

    public final void loadMediaSet(boolean flag)
    {
        // Mode and bucket are captured at call time for the callback. The flag is passed through
        // unchanged; onActivityResult passes true after an external edit.
        MediaType mediaType = galleryConfig.mediaType;
        long bucketId = this.bucketId;
        loadTask = new LoadTask(this, new MediaSetLoadCallback(this, mediaType, bucketId, flag), true);
        loadTask.execute(new Void[0]);
    }

    public final void applyMediaSet()
    {
        // An empty uri opens at position 0. A uri that is not found keeps the previous
        // currentPosition, so a restored position survives a missing item.
        if (StringUtils.isEmpty(contentUri))
        {
            currentPosition = 0;
        } else
        {
            int index = mediaSet.indexOf(contentUri);
            if (index >= 0)
            {
                currentPosition = index;
            }
        }
        pagerAdapter.setMediaSet(mediaSet);
        pagerAdapter.refresh();
        // The position is applied only after the adapter holds the new set and has refreshed, so
        // the index is valid for the pager.
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Asks the registered neighbour pages to load their images. At position 0 only page 1 is
     * asked, and at the last page only the one before it. Unregistered neighbours are skipped.
     */
    final void preloadAdjacentPages()
    {
        int i = currentPosition - 1;
        int j = currentPosition + 1;
        if (i >= 0)
        {
            DetailPage page = getFragmentAt(i);
            if (page != null)
            {
                ((ImageFragment) page).loadImage();
            }
        }
        if (j < pagerAdapter.getPageCount())
        {
            DetailPage page = getFragmentAt(j);
            if (page != null)
            {
                ((ImageFragment) page).loadImage();
            }
        }
    }

    /**
     * Needs a non-empty mediaSet, because it reads the item at currentPosition.
     */
    final void updateInfoBar()
    {
        infoBarTopIndex.setText(Integer.toString(currentPosition + 1));
        MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        MediaItem mediaitem = mediaSet.getItem(currentPosition);
        // ALBUM_END keeps selection as each item's isChecked flag. The other modes use membership
        // in the shared selected set.
        if (detailMode == AlbumSource.ALBUM_END)
        {
            if (mediaitem.isChecked)
            {
                selectButton.setSelected(true);
            } else
            {
                selectButton.setSelected(false);
            }
        } else if (mediaset.contains(mediaitem))
        {
            selectButton.setSelected(true);
        } else
        {
            selectButton.setSelected(false);
        }
        updateEditState(mediaitem);
        updateToolbarForMode(false);
    }

    /**
     * Edit controls apply only from API 8 on, for non-video items that allow editing while filters
     * are enabled. A camera-edited item shows the second edit icon and hides rotate, a modified
     * item shows the normal icon selected, and CROP always hides rotate.
     */
    final void updateEditState(MediaItem mediaitem)
    {
        if (Build.VERSION.SDK_INT >= 8 && galleryConfig.mediaType != MediaType.VIDEO && !mediaitem.editDisabled && filterEnabled)
        {
            if (mediaitem.isEditedByCamera)
            {
                editIcon.setImageResource(DrawableIds.selector_gallery_edit_icon_02);
                editIcon.setSelected(true);
                rotateButton.setVisibility(View.GONE);
            } else if (mediaitem.isModified)
            {
                editIcon.setImageResource(DrawableIds.selector_gallery_edit_icon);
                editIcon.setSelected(true);
                rotateButton.setVisibility(View.VISIBLE);
            } else
            {
                editIcon.setSelected(false);
                rotateButton.setVisibility(View.VISIBLE);
            }
            if (AlbumSource.CROP == detailMode)
            {
                rotateButton.setVisibility(View.GONE);
            }
        } else
        {
            editIcon.setVisibility(View.GONE);
            rotateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the index and total only when items exist. The info listener and the 500 ms fade are
     * configured on every call.
     */
    final void setupInfoBar()
    {
        if (mediaSet.size() > 0)
        {
            infoBarTopIndex.setText(Integer.toString(currentPosition + 1));
            infoBarTotalCount.setText(Integer.toString(mediaSet.size()));
            updateInfoBar();
        }
        updateActionButtons();
        infoButton.setOnClickListener(new InfoButtonClickListener(this));
        fadeAnimation.setDuration(500L);
        fadeAnimation.setAnimationListener(fadeListener);
    }

    @Override
    protected void onDestroy()
    {
        // PHOTO_MODE is stored as MENU_MODE, so the screen reopens with its bars visible.
        if (this.viewMode == ViewMode.PHOTO_MODE)
        {
            this.viewMode = ViewMode.MENU_MODE;
        }
        ViewMode viewMode = this.viewMode;
        PrefManager.getCachedPrefs(PrefFile.GALLERY_INFO).put("galleryEndViewType", (Object) viewMode.getValue());
        // Stops any pending load or attach task.
        AsyncTaskUtils.cancelTask(loadTask);
        // The shared selection, its stored edits (on leaving, not when the screen is only made
        // again) and image caches are cleared only in these modes; SELECTED, DETAIL and ALBUM_END
        // leave them in dataStore.
        if (detailMode == AlbumSource.EXTERNAL_GALLERY || detailMode == AlbumSource.ALBUM_CAMERA_END || detailMode == AlbumSource.WRITE_POST || detailMode == AlbumSource.CROP)
        {
            MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
            if (mediaset != null)
            {
                mediaset.clear();
            }
            if (isFinishing())
            {
                MediaSelection.clearSelection();
            }
            GalleryManager.clearImageCaches();
        }
        // Removing the posted runnables keeps them from running against this destroyed activity.
        handler.removeCallbacks(applyFilterRunnable);
        handler.removeCallbacks(hideTooltipRunnable);
        editController.release(true);
        super.onDestroy();
    }

    /**
     * Opens the current item's content uri in another app. showToolbar shows this bar only when
     * that uri is non-null.
     */
    public void onClickInfoBarBottomLayout(View view)
    {
        Uri uri = Uri.parse(mediaSet.getItem(currentPosition).contentUri);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Pass-through override; the behaviour is the superclass's.
     */
    @Override
    public final void onAttachFragment(Fragment fragment)
    {
        super.onAttachFragment(fragment);
    }

    /**
     * Pass-through override; the behaviour is the superclass's.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Pages call this to register themselves. The first page for a position is kept, so callers
     * that rebuild pages clear fragmentMap first.
     */
    @Override
    public final void set(int position, DetailPage page)
    {
        addPage(position, page);
    }

    /**
     * The int key is boxed to Integer, which matches the Integer.valueOf lookup in getFragmentAt.
     */
    private synchronized void addPage(int position, DetailPage page)
    {
        if (!fragmentMap.containsKey(position))
        {
            fragmentMap.put(position, page);
        }
    }

    /**
     * Returns null when the page at currentPosition has not registered yet. Callers such as
     * isImageLoadFailed check for that.
     */
    @Override
    public final DetailPage getCurrent()
    {
        return getFragmentAt(currentPosition);
    }

    /**
     * Returns null for a position with no page, whether it was never registered or cleared by a
     * rebuild.
     */
    final synchronized DetailPage getFragmentAt(int position)
    {
        return fragmentMap.containsKey(Integer.valueOf(position)) ? (DetailPage) fragmentMap.get(Integer.valueOf(position)) : null;
    }

    /**
     * Gives the cache key of item i, which onImageLoaded compares against the bitmap's key.
     */
    @Override
    public final Object get(int i)
    {
        return mediaSet.getItem(i).getCacheKey();
    }

    /**
     * Toggles the full-screen photo view. For example, from FILTER_MODE it saves FILTER_MODE and
     * switches to PHOTO_MODE, and the next call restores FILTER_MODE. From PHOTO_MODE it restores
     * the saved mode. Passing true lets the PHOTO_MODE branch fade the bars.
     */
    @Override
    public final void recycle()
    {
        if (viewMode != ViewMode.FILTER_MODE && viewMode != ViewMode.MENU_MODE)
        {
            viewMode = innerSavedMode;
        } else
        {
            innerSavedMode = viewMode;
            viewMode = ViewMode.PHOTO_MODE;
        }
        updateToolbarForMode(true);
    }

    public void onClickAlbum(View view)
    {
        // Opening the album marks the send-to-album tooltip as seen.
        SendToAlbumAlert.markAlertShown();
        MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        if (mediaset == null)
        {
            mediaset = new MediaSet();
        }
        // A multi-select with nothing chosen, or any single-select, sends only the current item,
        // and only if its file exists.
        if (galleryConfig.multiSelect)
        {
            if (mediaSet != null && mediaSet.getItems() != null && mediaset.size() == 0)
            {
                MediaItem mediaitem = mediaSet.getItem(currentPosition);
                if (new File(mediaitem.filePath).exists())
                {
                    mediaset.clear();
                    mediaset.add(mediaitem);
                }
            }
        } else
        {
            MediaItem mediaitem = mediaSet.getItem(currentPosition);
            if (new File(mediaitem.filePath).exists())
            {
                mediaset.clear();
                mediaset.add(mediaitem);
            }
        }
        // Set before the intent check, so finish skips the slide transition even if no album
        // intent is returned.
        albumOpened = true;
        AlbumAccess albumAccess = (AlbumAccess) dataStore.get(AlbumAccess.class);
        String groupId = galleryConfig.groupId;
        mediaset.getItems();
        int targetType = galleryConfig.targetType;
        Intent intent = albumAccess.createIntent();
        // Only a non-null album intent starts the album, sets result 1000 and closes this screen.
        if (intent != null)
        {
            startActivity(intent);
            setResult(1000);
            finish();
        }
    }

    public void onClickSelectButton(View view)
    {
        MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        ImageView imageview = (ImageView) view.findViewById(IdResources.infobar_top_select);
        // ALBUM_END only flips the item's isChecked flag. The other modes add to or remove from
        // the shared selection.
        if (detailMode == AlbumSource.ALBUM_END)
        {
            if (imageview.isSelected())
            {
                mediaSet.getItem(currentPosition).isChecked = false;
                imageview.setSelected(false);
            } else
            {
                mediaSet.getItem(currentPosition).isChecked = true;
                imageview.setSelected(true);
            }
        } else if (imageview.isSelected())
        {
            mediaset.removeById(mediaSet.getItem(currentPosition).id);
            imageview.setSelected(false);
        } else if (mediaset.getItems().size() >= galleryConfig.selectLimit && (galleryConfig.purpose == GalleryPurpose.POST || galleryConfig.purpose == GalleryPurpose.MESSAGE))
        {
            int i = galleryConfig.displayLimit;
            ErrorReporter.show(PluralFormatter.format(PluralResources.gallery_alert_exceed_max_selectable_count_p, i, Integer.valueOf(i)));
        } else
        {
            MediaItem mediaitem = mediaSet.getItem(currentPosition);
            // Adds only items whose file exists, and skips items already chosen, so the selection
            // holds no duplicates.
            if (new File(mediaitem.filePath).exists())
            {
                if (!mediaset.contains(mediaitem))
                {
                    mediaset.add(mediaitem);
                }
                imageview.setSelected(true);
            }
        }
        // Refreshes the counts after every toggle.
        updateActionButtons();
    }

    private void updateActionButtons()
    {
        // Sets the action button background while keeping its padding
        View view = actionLayout;
        int backgroundResId = DrawableIds.selector_btn_02;
        // Throws IllegalArgumentException when the action layout was not found or the resource id
        // is not positive.
        if (view == null || backgroundResId <= 0)
        {
            throw new IllegalArgumentException(new StringBuilder("argument not valid : v=")
                    .append(view == null ? "null" : view.toString()).append(", resId=").append(backgroundResId)
                    .toString());
        }
        // Padding is read first because setBackgroundResource can replace it with the drawable's
        // padding. It is written back after the new background is set.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackgroundResource(backgroundResId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        MediaSet mediaset;
        // ALBUM_END counts the items checked in mediaSet. The other modes count the shared
        // selection.
        if (detailMode == AlbumSource.ALBUM_END)
        {
            mediaset = new MediaSet();
            for (MediaItem mediaitem : (ArrayList<MediaItem>) mediaSet.getItems())
            {
                if (mediaitem.isChecked)
                {
                    mediaset.add(mediaitem);
                }
            }
        } else
        {
            mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        }
        // Multi-select: the label is "send" for MESSAGE (except in ALBUM_END) and "select"
        // otherwise. The same count appears in both the action and album labels with parentheses,
        // and all counts are hidden when it is zero.
        if (galleryConfig.multiSelect)
        {
            // The count views are touched only when the bottom bar was found in the layout.
            if (infoBarBottom != null)
            {
                if (detailMode == AlbumSource.WRITE_POST)
                {
                    imageSelectLayout.setVisibility(View.GONE);
                }
                if (mediaset.size() == 0)
                {
                    if (galleryConfig.purpose == GalleryPurpose.MESSAGE)
                    {
                        actionButton.setText(StringResources.gallery_send);
                        if ((galleryConfig.targetType == 1 || galleryConfig.targetType == 3) && detailMode != AlbumSource.SELECTED)
                        {
                            AlbumSource albumsource = AlbumSource.DETAIL;
                        }
                        if (detailMode == AlbumSource.ALBUM_END)
                        {
                            actionButton.setText(StringResources.gallery_select);
                        }
                    } else
                    {
                        actionButton.setText(StringResources.gallery_select);
                    }
                    actionCount.setVisibility(View.GONE);
                    rightParenthesis.setVisibility(View.GONE);
                    leftParenthesis.setVisibility(View.GONE);
                    albumCount.setVisibility(View.GONE);
                    albumLeftParenthesis.setVisibility(View.GONE);
                    albumRightParenthesis.setVisibility(View.GONE);
                } else
                {
                    if (galleryConfig.purpose == GalleryPurpose.MESSAGE)
                    {
                        actionButton.setText(StringResources.gallery_send);
                        if ((galleryConfig.targetType == 1 || galleryConfig.targetType == 3) && detailMode != AlbumSource.SELECTED)
                        {
                            AlbumSource albumsource1 = AlbumSource.DETAIL;
                        }
                        if (detailMode == AlbumSource.ALBUM_END)
                        {
                            actionButton.setText(StringResources.gallery_select);
                        }
                    } else
                    {
                        actionButton.setText(StringResources.gallery_select);
                    }
                    actionCount.setText(Integer.toString(mediaset.size()));
                    actionCount.setVisibility(View.VISIBLE);
                    rightParenthesis.setVisibility(View.VISIBLE);
                    leftParenthesis.setVisibility(View.VISIBLE);
                    albumCount.setText(Integer.toString(mediaset.size()));
                    albumCount.setVisibility(View.VISIBLE);
                    albumLeftParenthesis.setVisibility(View.VISIBLE);
                    albumRightParenthesis.setVisibility(View.VISIBLE);
                }
            }
        } else
        {
            // Single-select shows only the label and hides the action count and the select layout.
            // The album count views are left as they are.
            if (galleryConfig.purpose == GalleryPurpose.MESSAGE)
            {
                actionButton.setText(StringResources.gallery_send);
            } else
            {
                actionButton.setText(StringResources.gallery_select);
            }
            actionCount.setVisibility(View.GONE);
            rightParenthesis.setVisibility(View.GONE);
            leftParenthesis.setVisibility(View.GONE);
            imageSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * FILTER_MODE with items shows the bars and, for images, the filter panel unless the item is
     * camera-edited, the API is below 8 or filters are off. MENU_MODE shows the bars without the
     * panel. PHOTO_MODE hides the bars, fading them when the flag is true and no fade is running.
     */
    private void updateToolbarForMode(boolean flag)
    {
        if (viewMode == ViewMode.FILTER_MODE)
        {
            if (mediaSet.size() > 0)
            {
                showToolbar();
                if (galleryConfig.mediaType == MediaType.IMAGE)
                {
                    if (!mediaSet.getItem(currentPosition).isEditedByCamera && Build.VERSION.SDK_INT >= 8 && filterEnabled)
                    {
                        editController.show();
                        editButton.setSelected(true);
                        if (!editController.isAnimating())
                        {
                            // The filter is applied right away only when the panel is not
                            // animating.
                            scheduleFilterApply();
                        }
                    } else
                    {
                        editController.hide();
                        editButton.setSelected(false);
                    }
                    updateEditIcon();
                }
            }
        } else if (viewMode == ViewMode.MENU_MODE)
        {
            showToolbar();
            if (galleryConfig.mediaType == MediaType.IMAGE)
            {
                editController.hide();
                editButton.setSelected(false);
                updateEditIcon();
            }
        } else if (viewMode == ViewMode.PHOTO_MODE)
        {
            // Selection size used by the tooltip condition; with no selection it counts as 0.
            MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
            int i;
            if (mediaset == null)
            {
                i = 0;
            } else
            {
                i = mediaset.size();
            }
            // Clears earlier animations, so a new fade or a direct hide starts from the views'
            // current state.
            infoBarTop.clearAnimation();
            infoBarBottom.clearAnimation();
            if (!animating && flag)
            {
                animating = true;
                infoButton.startAnimation(fadeAnimation);
                infoBarTop.startAnimation(fadeAnimation);
                infoBarBottom.startAnimation(fadeAnimation);
                if (galleryConfig.mediaType == MediaType.IMAGE && innerSavedMode == ViewMode.FILTER_MODE)
                {
                    editController.startAnimation(fadeAnimation);
                }
                // && binds tighter than ||, so the tooltip counts when the first alert is unseen,
                // or when the over-count alert is unseen and the selection exceeds selectLimit.
                // For example, with the first alert seen, the over-count alert unseen, 12 chosen
                // and a limit of 10, it counts.
                if (galleryConfig.purpose == GalleryPurpose.MESSAGE && (!SendToAlbumAlert.hasAlertShown() || !SendToAlbumAlert.hasOverCountAlertShown() && i > galleryConfig.selectLimit) && (galleryConfig.targetType == 1 || galleryConfig.targetType == 3)
                        && (detailMode == AlbumSource.SELECTED || detailMode == AlbumSource.DETAIL))
                {
                    tooltipArrow.startAnimation(fadeAnimation);
                    tooltipLayout.startAnimation(fadeAnimation);
                }
            } else
            {
                infoBarTop.setVisibility(View.GONE);
                infoBarBottom.setVisibility(View.GONE);
                infoButton.setVisibility(View.GONE);
                if (galleryConfig.mediaType == MediaType.IMAGE)
                {
                    editController.hide();
                }
                if (galleryConfig.purpose == GalleryPurpose.MESSAGE && (!SendToAlbumAlert.hasAlertShown() || !SendToAlbumAlert.hasOverCountAlertShown() && i > galleryConfig.selectLimit) && (galleryConfig.targetType == 1 || galleryConfig.targetType == 3)
                        && (detailMode == AlbumSource.SELECTED || detailMode == AlbumSource.DETAIL))
                {
                    tooltipArrow.setVisibility(View.GONE);
                    tooltipLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The top bar is made visible only outside EXTERNAL_GALLERY, CROP and ALBUM_CAMERA_END. In
     * those modes its visibility is left as it is.
     */
    private void showToolbar()
    {
        MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        int i = mediaset == null ? 0 : mediaset.size();
        if (detailMode != AlbumSource.EXTERNAL_GALLERY && detailMode != AlbumSource.CROP && detailMode != AlbumSource.ALBUM_CAMERA_END)
        {
            infoBarTop.setVisibility(View.VISIBLE);
        }
        if (galleryConfig.purpose == GalleryPurpose.MESSAGE && (!SendToAlbumAlert.hasAlertShown() || !SendToAlbumAlert.hasOverCountAlertShown() && i > galleryConfig.selectLimit) && (galleryConfig.targetType == 1 || galleryConfig.targetType == 3)
                && (detailMode == AlbumSource.SELECTED || detailMode == AlbumSource.DETAIL))
        {
            // Points the tooltip arrow at the middle of the album button
            int[] location = new int[2];
            albumLayout.getLocationOnScreen(location);
            // The arrow is centred on the album button. For example, at density 2 with the button
            // at x=300 px and 80 px wide, 300 - 12 + 40 = 328. That is above 160 dp (320 px), so
            // the tooltip shows.
            float arrowLeft = location[0] - BitmapHelper.dpToPx(6.0F) + albumLayout.getMeasuredWidth() / 2;
            if (arrowLeft > BitmapHelper.dpToPx(160.0F))
            {
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) tooltipArrow.getLayoutParams();
                layoutparams.setMargins((int) arrowLeft, 0, 0, layoutparams.bottomMargin);
                tooltipArrow.setLayoutParams(layoutparams);
                tooltipArrow.setVisibility(View.VISIBLE);
                tooltipLayout.setVisibility(View.VISIBLE);
            }
        }
        infoButton.setVisibility(View.VISIBLE);
        // The bottom bar, which opens the item elsewhere, needs both loaded items and a content
        // uri for the current one.
        if (mediaSet.size() > 0 && mediaSet.getItem(currentPosition).contentUri != null)
        {
            infoBarBottom.setVisibility(View.VISIBLE);
        } else
        {
            infoBarBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the current image failed to load. An image under 5x5 px, or one not yet
     * decoded, hides the panel. A camera-edited item goes to the external editor. Otherwise it
     * toggles between FILTER_MODE and MENU_MODE, and in PHOTO_MODE nothing changes.
     */
    public void onClickEdit(View view)
    {
        if (!isImageLoadFailed())
        {
            if (!isImageLargeEnough())
            {
                editController.hide();
                editButton.setSelected(false);
            } else
            {
                MediaItem mediaitem = mediaSet.getItem(currentPosition);
                if (mediaitem.isEditedByCamera)
                {
                    openLineCameraEdit();
                } else if (viewMode == ViewMode.FILTER_MODE)
                {
                    viewMode = ViewMode.MENU_MODE;
                    editController.hide();
                    editButton.setSelected(false);
                    updateEditIcon();
                } else if (viewMode == ViewMode.MENU_MODE)
                {
                    viewMode = ViewMode.FILTER_MODE;
                    editController.show();
                    editButton.setSelected(true);
                    updateEditIcon();
                    // When the controller reports it did not select the item, the filter is still
                    // scheduled to match the panel.
                    if (!editController.selectItem(mediaitem))
                    {
                        scheduleFilterApply();
                    }
                }
            }
        }
    }

    // True when the current image has been decoded to at least 5x5 pixels
    final boolean isImageLargeEnough()
    {
        ImageFragment fragment = (ImageFragment) getCurrent();
        boolean largeEnough;
        if (fragment != null && galleryConfig.mediaType == MediaType.IMAGE)
        {
            ImageView imageview = fragment.getImageView();
            if (imageview == null)
            {
                largeEnough = false;
            } else
            {
                // The decoded bitmap is kept as a view tag under safe_bitmap_tag. A missing tag
                // counts as too small.
                CachedBitmap tag = (CachedBitmap) imageview.getTag(IdResources.safe_bitmap_tag);
                largeEnough = tag == null ? false : tag.getWidth() >= 5 && tag.getHeight() >= 5;
            }
        } else
        {
            largeEnough = false;
        }
        return largeEnough;
    }

    private void updateEditIcon()
    {
        // isModified is checked before isEditedByCamera here, so an item with both flags shows the
        // normal edit icon.
        if (mediaSet.getItem(currentPosition).isModified)
        {
            editIcon.setImageResource(DrawableIds.selector_gallery_edit_icon);
            editIcon.setSelected(true);
        } else if (mediaSet.getItem(currentPosition).isEditedByCamera)
        {
            editIcon.setImageResource(DrawableIds.selector_gallery_edit_icon_02);
            editIcon.setSelected(true);
        } else
        {
            editIcon.setSelected(false);
        }
    }

    public void onClickRotate(View view)
    {
        if (!isImageLoadFailed())
        {
            rotated = true;
            rotateState = editController.getRotateState();
            MediaItem mediaitem = mediaSet.getItem(currentPosition);
            // Adds a quarter turn and wraps, so 270 becomes 0. Four taps return to the start.
            mediaitem.rotation = (mediaitem.rotation + 90.0F) % 360.0F;
            // The item counts as unmodified only with the original filter and the starting
            // rotation. For example, with originalRotation 0 and no filter, the fourth tap clears
            // isModified.
            if (mediaitem.filter == StillImageFilter.ORIGINAL && mediaitem.originalRotation == mediaitem.rotation)
            {
                mediaitem.isModified = false;
            } else
            {
                mediaitem.isModified = true;
            }
            EditedItemStore.update(mediaitem);
            // Remembers this item so the reload below returns to its page.
            contentUri = mediaitem.contentUri;
            reloadAfterRotate();
        }
    }

    /**
     * An installed editor with versionCode below 13 triggers dialog 0, the update prompt built in
     * onCreateDialog. A missing package shows the install dialog. Either case returns before any
     * edit starts.
     */
    final void openLineCameraEdit()
    {
        PackageManager packageManager = getPackageManager();
        try
        {
            if (packageManager.getPackageInfo("jp.quatenex.linecamera.android", 128).versionCode < 13)
            {
                showDialog(0);
                return;
            }
        } catch (PackageManager.NameNotFoundException exception)
        {
            showLineCameraInstallDialog();
            return;
        }
        MediaItem mediaitem = mediaSet.getItem(currentPosition);
        // An item already edited by the camera offers a choice between editing from the original
        // and editing from the current result. Any other item goes straight to the editor.
        if (mediaitem.isEditedByCamera)
        {
            List list = new ArrayList<>();
            list.add(getString(StringResources.gallery_edit_from_original));
            list.add(getString(StringResources.gallery_edit_from_current));
            String[] labels = new String[list.size()];
            new AlertDialog.Builder(this).setItems((CharSequence[]) list.toArray(labels), new EditSourceClickListener(this, list, mediaitem)).show();
        } else
        {
            startLineCameraEdit(mediaitem);
        }
        contentUri = mediaitem.contentUri;
    }

    /**
     * Pages are dropped and fragmentMap cleared so new pages register and load the rotated item.
     * applyMediaSet then re-finds the position from contentUri.
     */
    final void reloadAfterRotate()
    {
        pagerAdapter.clearPages(viewPager);
        fragmentMap.clear();
        applyMediaSet();
        setupInfoBar();
    }

    /**
     * Deletes the file behind the item's editedUri when it exists. Any exception, such as an
     * unparsable uri, is printed and not rethrown.
     */
    public static void deleteEditedFile(MediaItem mediaitem)
    {
        try
        {
            Uri uri = Uri.parse(mediaitem.editedUri);
            File file = new File(uri.getPath());
            if (file.exists())
            {
                file.delete();
            }
        } catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void startLineCameraEdit(MediaItem mediaitem)
    {
        // Nothing happens when the source file is gone.
        if (new File(mediaitem.filePath).exists())
        {
            editedItem = mediaitem;
            this.pagerAdapter.clearPages(viewPager);
            fragmentMap.clear();
            // A camera-edited item is edited again from its previous output; any other item from
            // its original content.
            Uri uri = Uri.parse(mediaitem.isEditedByCamera ? mediaitem.editedUri : mediaitem.contentUri);
            // ALBUM_CAMERA_END passes the "_direct" suffix argument; other modes pass an empty
            // one.
            String outputPath = detailMode == AlbumSource.ALBUM_CAMERA_END ? BitmapFiles.makeTempPath(galleryConfig.savePath, "_direct") : BitmapFiles.makeTempPath(galleryConfig.savePath, "");
            Intent intent = new Intent("jp.quatenex.linecamera.android.EDIT");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("output", Uri.fromFile(new File(outputPath)));
            // Request code 1010 is the one onActivityResult handles.
            startActivityForResult(intent, 1010);
        }
    }

    public void onClickAttach(View view)
    {
        MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        // In SELECTED or DETAIL with targetType 1 or 3, a selection above selectLimit is refused.
        // The dialog text is formatted with displayLimit for both placeholders.
        if (detailMode != AlbumSource.ALBUM_END && (galleryConfig.targetType == 1 || galleryConfig.targetType == 3) && (detailMode == AlbumSource.SELECTED || detailMode == AlbumSource.DETAIL) && mediaset.size() > galleryConfig.selectLimit)
        {
            int i = galleryConfig.displayLimit;
            String s = String.format(getResources().getString(StringResources.gallery_tooltip_to_album_limit_cnt),
                    Integer.valueOf(i), Integer.valueOf(i));
            try
            {
                CommonDialogs.showConfirmMessageDialog(this, s, null);
            } catch (Exception exception)
            {
                (new Object[1])[0] = exception.getMessage();
                ControllerFacade.release();
            }
        } else
        {
            // Sets the selection before the attach task reads it.
            prepareAttach();
            try
            {
                ((ImageFragment) getCurrent()).recycleImage();
                if (currentPosition - 1 >= 0)
                {
                    ((ImageFragment) getFragmentAt(currentPosition - 1)).recycleImage();
                }
                if (currentPosition + 1 < mediaSet.size())
                {
                    ((ImageFragment) getFragmentAt(currentPosition + 1)).recycleImage();
                }
            } catch (Exception exception)
            {
            }
            editController.release(true);
            editController.hide();
            loadTask = new LoadTask(this, new AttachCallback(this), true);
            loadTask.execute(new Void[0]);
        }
    }

    /**
     * Outside ALBUM_END, a single-select, or a multi-select with nothing chosen, makes the
     * selection exactly the current item. A non-empty multi-selection is left alone.
     */
    final void prepareAttach()
    {
        MediaSet mediaset = (MediaSet) dataStore.get("selectedItems", MediaSet.class);
        if (detailMode != AlbumSource.ALBUM_END && mediaSet.size() > 0 && (!galleryConfig.multiSelect || mediaset.size() == 0))
        {
            mediaset.clear();
            mediaset.add(mediaSet.getItem(currentPosition));
        }
    }

    public void onClickTooltipClose(View view)
    {
        // A String tag of "OVER_COUNT" records the over-count alert as shown, and other String
        // tags record nothing. A missing or non-String tag records the first alert as shown. The
        // tooltip is hidden in every case.
        if (view.getTag() != null && view.getTag() instanceof String)
        {
            if ("OVER_COUNT".equals((String) view.getTag()))
            {
                PrefManager.getCachedPrefs(PrefFile.GALLERY_INFO).put("KEY_SEND_TO_ALBUM_ALERT_FOR_OVER_CNT_HAS_SHOWN", Boolean.valueOf(true));
            }
        } else
        {
            SendToAlbumAlert.markAlertShown();
        }
        tooltipArrow.setVisibility(View.GONE);
        tooltipLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        // Only result code -1, the platform's RESULT_OK, with request 1010 records the editor
        // output. Any other result code reloads with false, and RESULT_OK for other request codes
        // does nothing.
        if (j == -1)
        {
            if (i == 1010)
            {
                // The edited copy becomes the item's image. Rotation and filter are reset so the
                // earlier in-app edits are not applied on top of it. editedItem must be set,
                // either by startLineCameraEdit or from the bundle.
                editedItem.editedUri = intent.getData().toString();
                editedItem.isEditedByCamera = true;
                editedItem.isModified = false;
                editedItem.originalRotation = 0.0F;
                editedItem.rotation = 0.0F;
                editedItem.filter = StillImageFilter.ORIGINAL;
                EditedItemStore.update(editedItem);
                loadMediaSet(true);
            }
        } else
        {
            loadMediaSet(false);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        // Only id 0, the editor update prompt, builds a dialog; any other id returns null.
        CommonDialog dialog = null;
        switch (id)
        {
            case 0:
                dialog = new CommonDialogBuilder(this).setMessage(StringResources.gallery_line_camera_update).setPositiveButton(StringResources.gallery_update, new LineCameraUpdateClickListener(this))
                        .setNegativeButton(StringResources.gallery_cancel, null).create();
                break;
            default:
                break;
        }
        return dialog;
    }

    final void showLineCameraInstallDialog()
    {
        try
        {
            // Any failure while showing the install dialog is ignored.
            jp.quatenex.line.android.common.view.CommonDialogs.showAppNotInstalledDialogById(this, "jp.quatenex.linecamera.android", StringResources.chathistory_attach_dialog_label_linecamera);
        } catch (Throwable throwable)
        {
        }
    }

    public static boolean isFileUri(String s)
    {
        return s.contains("file:/");
    }

    @Override
    public final void onLoadComplete()
    {
        // Cancels whichever task loadTask currently refers to, interrupting it if it is running.
        if (loadTask != null)
        {
            loadTask.cancel(true);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // The slide-out plays except in ALBUM_END or after the album was opened.
        if (detailMode != AlbumSource.ALBUM_END && !albumOpened)
        {
            overridePendingTransition(AnimResources.gallery_slide_right_in, AnimResources.gallery_slide_right_out);
        }
    }

    public final void onImageLoaded(CachedBitmap cachedbitmap)
    {
        // Every loaded bitmap postpones the tooltip hide.
        scheduleHideTooltip();
        // Only the bitmap for the current item triggers a filter. Neighbour preloads have other
        // cache keys and are ignored.
        if (cachedbitmap.key.equals(mediaSet.getItem(currentPosition).getCacheKey()))
        {
            scheduleFilterApply();
        }
    }

    final void scheduleFilterApply()
    {
        if (!isImageLoadFailed())
        {
            // Any pending apply is removed first, so at most one is queued.
            handler.removeCallbacks(applyFilterRunnable);
            MediaItem mediaitem = mediaSet.getItem(currentPosition);
            // Runs when the item has a filter or the panel is open, and never for camera-edited
            // items. While the panel animates it waits 180 ms; otherwise it posts at once.
            if ((mediaitem.filter != StillImageFilter.ORIGINAL || viewMode == ViewMode.FILTER_MODE) && !mediaitem.isEditedByCamera)
            {
                if (editController.isAnimating())
                {
                    handler.postDelayed(applyFilterRunnable, 180L);
                } else
                {
                    handler.post(applyFilterRunnable);
                }
            }
        }
    }

    @Override
    public final void onImageChanged()
    {
        scheduleHideTooltip();
    }

    /**
     * Debounces the hide. For example, two calls 100 ms apart run the task once, 250 ms after the
     * second call.
     */
    private void scheduleHideTooltip()
    {
        handler.removeCallbacks(hideTooltipRunnable);
        handler.postDelayed(hideTooltipRunnable, 250L);
    }

    /**
     * True only for image mode with a registered current page whose sibling load_fail view is
     * visible. A missing page reads as not failed.
     */
    final boolean isImageLoadFailed()
    {
        ImageFragment fragment = (ImageFragment) getCurrent();
        if (fragment != null && galleryConfig.mediaType == MediaType.IMAGE)
        {
            ZoomImageView imageview = fragment.getImageView();
            if (imageview != null && findLoadFailView(imageview) != null && findLoadFailView(imageview).getVisibility() == View.VISIBLE)
            {
                return true;
            }
        }
        return false;
    }

    private static View findLoadFailView(ImageView imageview)
    {
        ViewParent viewparent = imageview.getParent();
        // The load_fail view is searched under the image view's parent; a parent that is not a
        // View gives null.
        return viewparent != null && viewparent instanceof View ? ((View) viewparent).findViewById(IdResources.load_fail) : null;
    }

    /**
     * Factory for the single-select launch that opens at the given uri and saves to the given
     * path.
     */
    public static Intent createExternalGalleryIntent(Context context, String uri, String path)
    {
        Intent intent = createIntent(context, AlbumSource.EXTERNAL_GALLERY);
        intent.putExtra("uri", uri);
        intent.putExtra("path", path);
        return intent;
    }

    /**
     * Factory for CROP. The two flags become decoEnabled and filterEnabled in onCreate.
     */
    public static Intent createCropIntent(Context context, String uri, String path, boolean decoEnable, boolean filterEnable)
    {
        Intent intent = createIntent(context, AlbumSource.CROP);
        intent.putExtra("uri", uri);
        intent.putExtra("path", path);
        intent.putExtra("isDecoEnable", decoEnable);
        intent.putExtra("isFilterEnable", filterEnable);
        return intent;
    }

    public static Intent createSelectedIntent(Context context)
    {
        return createIntent(context, AlbumSource.SELECTED);
    }

    public static Intent createDetailIntent(Context context)
    {
        return createIntent(context, AlbumSource.DETAIL);
    }

    /**
     * Stores the mode by getValue; onCreate reads it back with AlbumSource.fromValue.
     */
    private static Intent createIntent(Context context, AlbumSource albumsource)
    {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("detailMode", albumsource.getValue());
        return intent;
    }
}
