/*
 * Base for gallery screens that ties shared gallery resources to the activity lifecycle. It makes
 * sure GalleryManager is initialized, points the shared big and small image downloader listeners
 * at itself while visible, and detaches them on pause. On each resume it prunes selected items
 * whose files are gone. Content views are tagged with the activity's hash, so on stop it can find
 * its own subtree and release every ImageView in it through ImageLoader. A result from a child
 * screen clears the selection and finishes this screen.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import jp.quatenex.gallery.android.GalleryManager;
import jp.quatenex.gallery.android.media.MediaItem;
import jp.quatenex.gallery.android.media.MediaSet;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.passlock.PassLockManager;

import unnamed.AnimResources;
import unnamed.BeanContainer;
import unnamed.BeanContainerImpl;
import unnamed.DownloaderListener;
import unnamed.IdResources;
import unnamed.ImageLoader;
import unnamed.LoadTask;

public abstract class BaseGalleryActivity extends CommonBaseActivity
{
    protected BeanContainer dataStore = BeanContainerImpl.getInstance();
    /**
     * Captured once at construction and stored as the tag on the content view; findTaggedRootView
     * compares views against it.
     */
    private final int activityHash = hashCode();
    private View cachedRootView = null;
    public LoadTask loadTask;
    public Dialog progressDialog;
    public GalleryConfig galleryConfig;

    /**
     * Initializes GalleryManager only when no application context is stored yet, so the selection
     * sets read in onResume exist even if GalleryService has not run.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (GalleryManager.getAppContext() == null)
        {
            GalleryManager.initialize(getApplicationContext());
        }
    }

    protected void onStart()
    {
        ((DownloaderListener)dataStore.getBean("galleryBigImageDownloaderListener", DownloaderListener.class)).setActivity(this);
        ((DownloaderListener)dataStore.getBean("gallerySmallImageDownloaderListener", DownloaderListener.class)).setActivity(this);
        super.onStart();
    }

    /**
     * Image views are released only when this activity is top-level or hosted by another gallery
     * activity. The search starts at the decor view and recycles just the subtree tagged with this
     * activity's hash, so only views this activity set as content are released.
     */
    protected void onStop()
    {
        PassLockManager.getInstance().onActivityStopped(this);
        Activity rootActivity = getRootActivity(this);
        if ((rootActivity == null) || ((rootActivity instanceof BaseGalleryActivity)))
        {
            View rootView = getWindow().getDecorView().getRootView();
            if (rootView != null)
            {
                rootView = findTaggedRootView(rootView);
            }
            if (rootView != null)
            {
                recycleImageViews(rootView);
            }
        }
        super.onStop();
    }

    protected void onResume()
    {
        super.onResume();
        ImageLoader.clearQueue();
        ((DownloaderListener)dataStore.getBean("galleryBigImageDownloaderListener", DownloaderListener.class)).setActivity(this);
        ((DownloaderListener)dataStore.getBean("gallerySmallImageDownloaderListener", DownloaderListener.class)).setActivity(this);
        MediaSet selectedItems = (MediaSet)dataStore.getBean("selectedItems", MediaSet.class);
        if (selectedItems != null)
        {
            // Drop selected items whose files no longer exist
            ArrayList arrayList = new ArrayList();
            for (MediaItem mediaItem : (ArrayList<MediaItem>) selectedItems.getItems())
            {
                if (!new File(mediaItem.filePath).exists())
                {
                    arrayList.add(mediaItem);
                }
            }
            // Removal happens in a second pass by id, so the set is not changed while its item
            // list is being iterated; for example, with items A, B and C where B's file was
            // deleted, B is collected first and then removed.
            Iterator localIterator2 = arrayList.iterator();
            while (localIterator2.hasNext())
            {
                selectedItems.remove(((MediaItem)localIterator2.next()).id);
            }
        }
        ObsMediaFacade.getService();
        PassLockManager.getInstance().onActivityResumed(this);
    }

    /**
     * Listeners are detached so download callbacks do not reach this activity while it is paused;
     * loading is paused and its queue emptied before the superclass call.
     */
    protected void onPause()
    {
        ((DownloaderListener)dataStore.getBean("galleryBigImageDownloaderListener", DownloaderListener.class)).setActivity(null);
        ((DownloaderListener)dataStore.getBean("gallerySmallImageDownloaderListener", DownloaderListener.class)).setActivity(null);
        ImageLoader.pause();
        ImageLoader.clearQueue();
        super.onPause();
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the saved state from being empty
        if (outState.isEmpty()) {
            outState.putBoolean("bug:fix", true);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    public void onBackPressed()
    {
        PassLockManager.getInstance().onActivityBackPressed(this);
        super.onBackPressed();
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected final void openPhotoDetail(String uri)
    {
        // onActivityResult ignores the request code 1001; only the result code decides what
        // happens when the detail screen returns.
        startActivityForResult(PhotoDetailActivity.createSelectedIntent(this).putExtra("uri", uri), 1001);
        overridePendingTransition(AnimResources.gallery_slide_left_out, AnimResources.gallery_slide_left_in);
    }

    protected final void startLoadTask()
    {
        runOnUiThread(new BaseGalleryShowRunnable(this));
        loadTask = new LoadTask(this, new ShareResultTask(this), true);
        loadTask.execute(new Void[0]);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // RESULT_OK passes the child's data up and 1000 passes a bare 1000; both clear the
        // selection and finish, so a calling gallery activity that gets the same code does the
        // same. Any other result code, such as a cancel, leaves this screen open.
        if (resultCode == Activity.RESULT_OK)
        {
            setResult(Activity.RESULT_OK, data);
            clearSelectedItems();
            finish();
        }
        else if (resultCode == 1000)
        {
            setResult(1000);
            clearSelectedItems();
            finish();
        }
    }

    protected final void clearSelectedItems()
    {
        // Clearing happens only when the outermost activity is a LineGalleryActivity. It empties
        // the selected and edited sets, leaves albumSelectedItems alone, and saves the cacher
        // indexes on a new thread.
        if ((getRootActivity(this) instanceof LineGalleryActivity))
        {
            MediaSet mediaSet = (MediaSet)dataStore.getBean("selectedItems", MediaSet.class);
            if (mediaSet != null)
            {
                mediaSet.clear();
            }
            mediaSet = (MediaSet)dataStore.getBean("editedItems", MediaSet.class);
            if (mediaSet != null)
            {
                mediaSet.clear();
            }
            GalleryManager.clearImageCaches();
        }
    }

    /**
     * Follows getParent() up to the outermost host and returns the argument itself when it has no
     * parent, so a non-null argument never gives null.
     */
    private static Activity getRootActivity(Activity activity)
    {
        for (;;)
        {
            if (activity.getParent() == null)
            {
                return activity;
            }
            activity = activity.getParent();
        }
    }

    public void setContentView(int layoutResID)
    {
        // Inflating here goes through setContentView(View), so layouts set by resource id also get
        // the root tag.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        tagRootView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        tagRootView(view);
    }

    private void tagRootView(View rootView)
    {
        rootView.setTag(IdResources.tag_activity_root_view, Integer.valueOf(this.activityHash));
    }

    private View findTaggedRootView(View view)
    {
        // Depth-first search that returns the first view whose tag equals this activity's hash, or
        // null when none matches; a matching view is returned without searching its children.
        Integer tag = (Integer)view.getTag(IdResources.tag_activity_root_view);
        if ((tag != null) && (tag.equals(Integer.valueOf(this.activityHash))))
        {
            return view;
        }
        if ((view instanceof ViewGroup))
        {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View taggedRootView = findTaggedRootView(viewGroup.getChildAt(i));
                if (taggedRootView != null)
                {
                    return taggedRootView;
                }
            }
        }
        return null;
    }

    public final void refreshOnUiThread()
    {
        runOnUiThread(new BaseGalleryDismissRunnable(this));
    }

    private void recycleImageViews(View view)
    {
        // Each ImageView is handed to ImageLoader.release, and groups are walked recursively, so
        // every ImageView in the subtree is reached once.
        if ((view instanceof ImageView))
        {
            ImageLoader.release((ImageView) view);
            return;
        }
        if ((view instanceof ViewGroup))
        {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                recycleImageViews(viewGroup.getChildAt(i));
            }
        }
    }
}
