/*
 * Drives the user's own home timeline screen. setup builds the list, adapter, overlay view and
 * helpers, and the hosting activity forwards resume, pause, saveState, restoreState,
 * onActivityResult and onDestroy. Loading runs through four AsyncTask fields: a cache read on the
 * first resume, a network home load, a reload after the first post and a single-post load; the
 * last three are not restarted while still running. The package's tasks and listeners reach into
 * these package-private fields and call updateList after changing the adapter.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.model2.PostList;
import jp.quatenex.myhome.android.view.PostWriteMenu;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.AsyncTaskUtils;
import unnamed.AutoScroller;
import unnamed.DisplayUtils;
import unnamed.TimelineCache;
import unnamed.ImagePickerDialog;
import unnamed.MyHomeHelper;
import unnamed.MyHomeStatusDao;
import unnamed.PhotoHelper;
import unnamed.PostActionController;
import unnamed.PostValidator;
import unnamed.ProfileImageWatcher;
import unnamed.RecyclableViewListener;
import unnamed.SettingKey;
import unnamed.TimelineImageLoader;
import unnamed.ToastHelper;

public final class PublicHomeUtils
{
    Activity activity;

    PublicHomeAdapter adapter;
    PostWriteMenu postWriteMenu;
    PostActionController postActionController;
    AutoScroller autoScroller;
    ProfileImageWatcher profileWatcher;
    TimelineImageLoader imageLoader;
    ImagePickerDialog imagePickerDialog;
    String homeId;
    PullToRefreshListView listView;
    PublicHomeExtraInfoView extraInfoView;
    
    Handler handler = new Handler();
    ToastHelper toastHelper = new ToastHelper();
    /**
     * Static, so it is shared by all instances; it is true between resume and pause.
     */
    public static boolean active = false;
    boolean isSetup = true;
    /**
     * Cleared by the first resume, which then shows the cached page before any network load.
     */
    boolean needsInitialLoad = true;
    /**
     * Set by HomeLoadTask after every completed load, and by LatestPostsTask and LoadPostTask
     * paths that put posts in the adapter.
     */
    boolean hasLoaded = false;
    /**
     * Pending image-loader pause posted by pause; resume and onDestroy remove it.
     */
    RefreshRunnable refreshRunnable;
    
    private WriteClickListener writeClickListener = new WriteClickListener(this);
    
    public final void setup(Activity host, ViewGroup viewRoot)
    {
        activity = host;
        isSetup = true;
        // homeId comes from MyHomeHelper.getMyMid and is used by every fetch and cache call in the
        // package.
        homeId = MyHomeHelper.getMyMid();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2130903456, viewRoot);
        viewRoot.setId(R.id.home_content);

        imageLoader = new TimelineImageLoader(activity);
        adapter = new PublicHomeAdapter(this, activity, imageLoader);
        adapter.setCoverName(MyHomeHelper.getLocalizedMid());
        profileWatcher = new ProfileImageWatcher(activity, imageLoader);
        
        postWriteMenu = new PostWriteMenu(activity, new PostAddedListener(this));
        postActionController = new PostActionController(activity, PostSource.MYHOME, new HomeEventListener(this));
        MyHomeHelper.getHelper();
        
        imagePickerDialog = PhotoHelper.createPicker(activity);
        imagePickerDialog.setResultListener(new ReloadRequestListener(this));

        listView = (PullToRefreshListView) viewRoot.findViewById(R.id.home_list);
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setRecyclerListener(new RecyclableViewListener());
        listView.setOnScrollListener(new PostScrollListener(this));
        // The list starts hidden; the overlay's hideIfEmpty shows it again once no overlay view
        // remains.
        listView.setVisibility(View.GONE);
        PullRefreshListener pullRefreshListener = new PullRefreshListener(this);
        listView.setOnRefreshListener(pullRefreshListener);
        listView.setOnResetHeaderListener(pullRefreshListener);
        listView.getHeaderLayout().setOnPullYListener(pullRefreshListener);
        autoScroller = new AutoScroller(listView.getRefreshableView());

        // The overflow listener is installed only on API level 15, and only until an overflow has
        // been recorded in settings; after that it is never installed again.
        if (isAffectedAndroidVersion() && !hasStackOverflowError())
        {
            listView.setStackOverflowErrorListener(new StackOverflowErrorListener(this));
        }

        // A 5 dp blank footer view follows the last item.
        View footer = new View(activity);
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(5.0F)));
        listView.getRefreshableView().addFooterView(footer);

        // The overlay is looked up in the activity, not in viewRoot, and is given the list so it
        // can hide and show it.
        extraInfoView = (PublicHomeExtraInfoView) activity.findViewById(R.id.home_extra);
        extraInfoView.setContentsView(listView);

        ThemeManager.applyViewType(viewRoot, ThemeKey.MYHOME_BACKGROUND);
    }
    
    public final void resume(boolean showTips)
    {
        // Cancels the delayed image-loader pause from a recent pause, so a quick return keeps
        // images loading.
        handler.removeCallbacks(refreshRunnable);
        active = true;
        profileWatcher.register();

        // Only the first resume reads the cache. Later resumes reload when an expired promo was
        // just removed, when the fail-retry view is up, or when showTips is set.
        if (needsInitialLoad)
        {
            needsInitialLoad = false;
            extraInfoView.showLoading();
            latestPostsTask = new LatestPostsTask(this);
            latestPostsTask.execute(new Void[0]);
        }
        else if (extraInfoView.isPromoShown() && !extraInfoView.isPromoValid())
        {
            loadPosts(true);
        }
        else
        {
            if (extraInfoView.isFailRetryShown())
            {
                loadPosts(true);
            }
            else if (!needsInitialLoad && showTips)
            {
                // Reached only when showTips is true, since needsInitialLoad is already false in
                // this branch.
                loadPosts(true);
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    public final void pause()
    {
        active = false;
        profileWatcher.unregister();
        imageLoader.getStickerSoundManager().setCurrentKey("ani_play_sound_sticker");
        autoScroller.stop();
        postWriteMenu.hide();
        postActionController.dismissPopup();
        // The image loader is paused one second after leaving, unless resume runs first.
        refreshRunnable = new RefreshRunnable(this);
        handler.postDelayed(refreshRunnable, 1000);
    }
    
    public final void saveTimeline()
    {
        // Writes the adapter's current page to the cache even when it is empty; only a null page
        // is skipped.
        if (adapter != null)
        {
            PostList page = adapter.getPage();
            if (page != null)
            {
                TimelineCache.putHomeTimeline(homeId, true, page);
            }
        }
    }
    
    public final void onDestroy()
    {
        handler.removeCallbacks(refreshRunnable);
        imageLoader.pause();
        imageLoader.destroy();

        // All four task fields are passed to cancelTask; each is still null if its task was never
        // started.
        AsyncTaskUtils.cancelTask(latestPostsTask);
        AsyncTaskUtils.cancelTask(homeLoadTask);
        AsyncTaskUtils.cancelTask(postReloadTask);
        AsyncTaskUtils.cancelTask(loadPostTask);
    }

    public final boolean onBackPressed()
    {
        // Back closes the write menu first, then an open action popup; true means the press was
        // consumed.
        if (postWriteMenu.isVisible())
        {
            postWriteMenu.hide();
            return true;
        }
        else if (postActionController.dismissPopup())
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public final boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Each helper is offered the result in turn, and the first one that handles it ends the
        // chain.
        if (postWriteMenu.handleActivityResult(requestCode, resultCode, intent))
        {
            return true;
        }

        if (imagePickerDialog.onActivityResult(requestCode, resultCode, intent))
        {
            return true;
        }

        return postActionController.handleActivityResult(requestCode, resultCode, intent);
    }
    
    public final void saveState(Bundle outState)
    {
        imagePickerDialog.saveState(outState);
        postWriteMenu.saveState(outState);
    }
    
    public final void restoreState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            imagePickerDialog.restoreState(savedInstanceState);
            postWriteMenu.restoreState(savedInstanceState);
        }
    }
    
    public final void startAutoScroll()
    {
        autoScroller.start();
    }
    
    public final void refreshTimeline()
    {
        MyHomeHelper.refreshTimeline(activity);
    }
    
    public final void showWriteMenu(View anchor)
    {
        if (!postWriteMenu.isVisible())
        {
            // The write menu is not opened while a valid promo is shown; the check can also remove
            // an expired promo.
            if ((extraInfoView == null) || !extraInfoView.isPromoValid())
            {
                postActionController.dismissPopup();
                postWriteMenu.show(anchor);
            }
        }
        else
        {
            postWriteMenu.hide();
        }
    }

    AsyncTask latestPostsTask;
    AsyncTask homeLoadTask;
    
    final void loadPosts(boolean scrollToTop)
    {
        // No new home load starts while the cache read or a previous home load is running, or once
        // the activity is finishing.
        if (activity.isFinishing() ||
            AsyncTaskUtils.isTaskRunning(latestPostsTask) ||
            AsyncTaskUtils.isTaskRunning(homeLoadTask))
        {
            return;
        }
        
        // Only a scroll-to-top load shows the overlay's loading view; a pull refresh keeps the
        // list and its own spinner.
        if (scrollToTop)
        {
            extraInfoView.showLoading();
        }
        homeLoadTask = new HomeLoadTask(this, scrollToTop);
        homeLoadTask.execute(new Void[0]);
    }

    final void openPost(Post post, boolean comment)
    {
        postActionController.openPostEnd(post, comment, false);
        AppContext.getAnalytics().sendEvent(TapAnalyticsEvent.HOMETAB_TAP_TOUCHPOST);
    }
    
    final void openPostForResult(Post post, boolean comment, int requestCode)
    {
        postActionController.openPostEndForResult(post, comment, requestCode);
    }
    
    final void updateList()
    {
        if (activity.isFinishing())
        {
            return;
        }

        // The empty view belongs to the list, so the list itself shows it while the adapter has no
        // rows.
        if (adapter.isEmpty())
        {
            extraInfoView.showEmpty(writeClickListener);
        }
        else
        {
            extraInfoView.removeEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * True only on API level 15, the one version where the overflow listener is installed.
     */
    public static boolean isAffectedAndroidVersion()
    {
        return (Build.VERSION.SDK_INT == 15);
    }
    
    public static boolean hasStackOverflowError()
    {
        return AppContext.getSettings().getBoolean(SettingKey.OCCURRED_MYHOME_STACKOVERFLOWERROR);
    }

    final void reloadFirstPost()
    {
        // Skips while the cache read, a home load or a previous reload is running; an adapter
        // without a first post also starts nothing.
        if (AsyncTaskUtils.isTaskRunning(latestPostsTask) ||
            AsyncTaskUtils.isTaskRunning(homeLoadTask) ||
            AsyncTaskUtils.isTaskRunning(postReloadTask))
        {
            return;
        }

        Post firstPost = adapter.getFirstPost();
        if (firstPost != null)
        {
            postReloadTask = new PostReloadTask(this, firstPost);
            postReloadTask.execute(new Void[0]);
        }
    }

    AsyncTask postReloadTask;
    
    final void saveCover(GroupInfo grp)
    {
        // Called from the background steps of HomeLoadTask and LoadPostTask; a missing or
        // non-displayable group or cover leaves the stored cover unchanged.
        if (!PostValidator.isDisplayable(grp) || !PostValidator.isDisplayable(grp.coverContent))
        {
            return;
        }
        String coverUrl = grp.coverContent.getUrl(PhotoSize.COVER);
        new MyHomeStatusDao();
        MyHomeStatusDao.saveCover(homeId, coverUrl);
    }

    /**
     * Single-post load started by ReloadRequestListener.
     */
    LoadPostTask loadPostTask;
}
