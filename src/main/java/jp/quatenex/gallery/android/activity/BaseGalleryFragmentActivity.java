/*
 * Base for gallery screens built on fragment activities, with the lifecycle duties of
 * BaseGalleryActivity except the downloader listeners and selection pruning. It initializes
 * GalleryManager when needed and notifies PassLockManager on resume, stop and back. It tags its
 * content view with its hash and, on stop, releases the ImageViews under that view unless view
 * caching is off. It also shows and hides a cancelable loading dialog and checks whether a user
 * may access content, showing a message dialog when not.
 */
package jp.quatenex.gallery.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import jp.quatenex.gallery.android.GalleryManager;
import jp.quatenex.gallery.android.model.GalleryConfig;
import jp.quatenex.line.android.common.CommonBaseFragmentActivity;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.passlock.PassLockManager;
import jp.quatenex.line.android.common.view.LoadingDialog;

import unnamed.BeanContainer;
import unnamed.BeanContainerImpl;
import unnamed.CommonDialogs;
import unnamed.ControllerFacade;
import unnamed.IdResources;
import unnamed.ImageLoader;
import unnamed.StringResources;
import unnamed.CommonsLangStringUtils;

public abstract class BaseGalleryFragmentActivity extends CommonBaseFragmentActivity
{
    /**
     * When false, onStop skips the tagged-view lookup and recycling entirely.
     */
    protected boolean viewCacheEnabled = true;
    protected BeanContainer dataStore = BeanContainerImpl.getInstance();
    private DialogFactory dialogFactory = null;
    private final int activityHash = hashCode();
    /**
     * Found on the first stop that finds it and reused on later stops, so the view tree is not
     * searched again.
     */
    private View cachedRootView = null;
    Dialog progressDialog;
    public GalleryConfig galleryConfig;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (GalleryManager.getAppContext() == null)
        {
            GalleryManager.initialize(getApplicationContext());
        }
    }

    protected void onResume()
    {
        super.onResume();
        ObsMediaFacade.getService();
        PassLockManager.getInstance().onActivityResumed(this);
    }

    public void setContentView(int layoutResID)
    {
        // Inflates without a parent and goes through setContentView(View), so layouts set by
        // resource id are tagged too.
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

    protected void onStop()
    {
        PassLockManager.getInstance().onActivityStopped(this);
        View rootView;
        if (!this.viewCacheEnabled)
        {
            super.onStop();
            return;
        }
        if (this.cachedRootView == null)
        {
            rootView = getWindow().getDecorView().getRootView();
            if (rootView != null)
            {
                this.cachedRootView = findTaggedRootView(rootView);
            }
        }
        rootView = this.cachedRootView;
        if (rootView != null)
        {
            recycleImageViews(rootView);
        }
        super.onStop();
    }

    protected void onDestroy()
    {
        this.dialogFactory = null;
        super.onDestroy();
    }

    public void onBackPressed()
    {
        PassLockManager.getInstance().onActivityBackPressed(this);
        Activity parent;
        for (parent = this; parent.getParent() != null; parent = parent.getParent())
        {
        }
        if ((parent instanceof LineGalleryActivity)) {
            super.onBackPressed();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Uses the factory's dialog when it returns one and otherwise falls back to the superclass for
     * the id; the factory is not given the id.
     */
    protected Dialog onCreateDialog(int id)
    {
        if (this.dialogFactory != null)
        {
            Dialog dialog = this.dialogFactory.createDialog();
            if (dialog != null)
            {
                return dialog;
            }
        }
        return super.onCreateDialog(id);
    }

    private void tagRootView(View rootView)
    {
        rootView.setTag(IdResources.tag_activity_root_view, Integer.valueOf(this.activityHash));
    }

    private View findTaggedRootView(View view)
    {
        // Depth-first; the first view carrying this activity's hash is returned, or null if none
        // carries it.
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

    public final void showLoadingDialog()
    {
        // When this activity is hosted inside another, the dialog is built on the parent so it
        // uses the host's context. A BadTokenException, which the window manager throws when the
        // window cannot host the dialog, is logged instead of propagated.
        Activity context;
        if (getParent() == null)
        {
            context = this;
        }
        else
        {
            context = getParent();
        }
        progressDialog = new LoadingDialog(context);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new BaseGalleryCancelListener(this));
        try
        {
            this.progressDialog.show();
        }
        catch (WindowManager.BadTokenException e)
        {
            e.printStackTrace();
        }
    }

    public final void hideLoadingDialog()
    {
        // Dismisses only while not finishing and while a dialog is showing. If dismiss throws
        // IllegalArgumentException, ControllerFacade.release() runs, and the reference is cleared
        // in either case.
        if ((!isFinishing()) && (progressDialog != null) && (progressDialog.isShowing()))
        {
            try
            {
                progressDialog.dismiss();
            }
            catch (IllegalArgumentException localIllegalArgumentException)
            {
                localIllegalArgumentException.printStackTrace();
                ControllerFacade.release();
            }
            progressDialog = null;
        }
    }

    public void onLoadComplete()
    {
    }

    private void recycleImageViews(View view)
    {
        // ImageViews are released through ImageLoader, and ViewGroups are walked recursively.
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

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the saved state from being empty
        if (outState.isEmpty()) {
            outState.putBoolean("bug:fix", true);
        }
    }

    /**
     * Returns false after showing a message dialog when maxCount is -1 (the unregistered-user
     * message) or when ObsMediaFacade.isUrlValid accepts contentType (the blocked-user message); a
     * maxCount of 3 adds the not-group check. Otherwise it returns true, so maxCount 5 with a
     * contentType that isUrlValid rejects gives true with no dialog.
     */
    final boolean validateAccess(String contentType, int maxCount)
    {
        boolean mid;
        if (maxCount == -1)
        {
            CommonDialogs.showConfirmMessageDialog(this, getString(StringResources.album_alert_unregistered_user), null);
            mid = false;
        }
        else if (ObsMediaFacade.isUrlValid(contentType))
        {
            CommonDialogs.showConfirmMessageDialog(this, getString(StringResources.album_alert_blocked_user), null);
            mid = false;
        }
        else
        {
            if (maxCount == 3)
            {
                String oid = "";
                try
                {
                    ObsMediaFacade.getService();
                    oid = null;
                }
                catch (Exception e1)
                {
                }
                if (CommonsLangStringUtils.isEmpty(oid))
                {
                    CommonDialogs.showConfirmMessageDialog(this, getString(StringResources.album_fail_not_group), null);
                    return false;
                }
            }
            mid = true;
        }
        return mid;
    }
}
