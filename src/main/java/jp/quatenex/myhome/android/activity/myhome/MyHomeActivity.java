/*
 * Shows a user's home screen, with a cover image, a header, profile info and a list of posts, for
 * the mid passed in the intent, or for the current user's own mid when none is given. onCreate
 * builds the helpers, the adapter and the list view wiring, then starts InitLoadTask. onResume
 * either reloads the header and author info with PrepareTask and AuthorInfoTask or runs a full
 * refresh through ClearNewPostFlagTask, and onDestroy cancels every task field. Per-user state
 * lives in the MyHomeState held in viewState2: loadViewState fills it from local sources, and
 * refreshViews draws it into the header, the cover, the write button and the list. Activity
 * results go first to the image picker, then to the post action controller, and only then to the
 * local switch.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;

import jp.quatenex.grouphome.android.view.CoverPullToRefreshListView;
import jp.quatenex.grouphome.android.view.HomeCoverProgressView;
import jp.quatenex.grouphome.android.view.HomeHeaderView;
import jp.quatenex.grouphome.android.view.post.HomeBottomProgressView;
import jp.quatenex.grouphome.android.view.post.HomeBottomWriteBtnView;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.activity.myhome.view.HomeCoverInfoView;
import jp.quatenex.myhome.android.model.MediaItem;
import jp.quatenex.myhome.android.model.PhotoSize;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.GroupInfo;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.AppSetup;
import unnamed.AsyncTaskUtils;
import unnamed.DisplayUtils;
import unnamed.ImagePickerDialog;
import unnamed.MyHomeConfig;
import unnamed.MyHomeHelper;
import unnamed.MyHomeStatusDao;
import unnamed.PhotoHelper;
import unnamed.PostActionController;
import unnamed.PostUtils;
import unnamed.PostValidator;
import unnamed.RecyclableViewListener;
import unnamed.StringUtils;
import unnamed.TimelineImageLoader;
import unnamed.TimelineLoopController;
import unnamed.TimelineStatusBo;
import unnamed.ToastHelper;
import unnamed.VideoDownloader;

public final class MyHomeActivity extends BaseActivity {
    /**
     * Computed once per process from the running SDK level and passed to setHeaderView in
     * onCreate.
     */
    private static final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    CoverPullToRefreshListView listView;
    HomeHeaderView header;
    HomeCoverProgressView loadingView;
    HomeCoverInfoView coverInfoView;
    MyHomeExtraInfoView extraInfoView;
    MyHomeAdapter adapter;

    HomeBottomWriteBtnView writeButton;

    TimelineImageLoader pageCache;
    VideoDownloader sessionTracker;
    TimelineLoopController postLogger;
    PostActionController postPresenter;
    WriteButtonClickListener shareInfo;
    ImagePickerDialog attachmentHelper;
    /**
     * Built when the object is constructed, unlike the other helpers, which onCreate creates.
     */
    ToastHelper layoutHelper = new ToastHelper();

    /**
     * Each task field holds the last task started of its kind; the isTaskRunning checks and the
     * cancelTask calls in onDestroy act on these fields, which stay null until a task is started.
     */
    PrepareTask headerTask;
    AuthorInfoTask extraTask;
    PostLoadTask pendingTask;
    PostDeleteRequestTask viewState;
    InitLoadTask initTask;
    LoadPostsTask reloadTask;
    Handler handler;
    ClearNewPostFlagTask refreshTask;

    /**
     * onResume skips all reloading while this is false; the constructor starts it as false.
     */
    boolean loaded;

    /**
     * Per-screen user state: feedItem, mid, the display name in text, isOwner, the cover URL in
     * extra and the UserRelation in post, all read by refreshViews.
     */
    MyHomeState viewState2;

    /**
     * Sends the broadcast only inside this app through LocalBroadcastManager and uses the
     * application context, so no activity is needed to call it; the intent carries the mid.
     */
    public static void sendRefreshBroadcast(final String mid){
        Intent intent = new Intent("jp.quatenex.line.android.myhome.REFRESH");
        intent.putExtra("mid", mid);
        LocalBroadcastManager.getInstance(AppSetup.getContext()).sendBroadcast(intent);
    }

    /**
     * Opens the home of the user with this mid; src names the PostSource it was opened from.
     */
    public static Intent createIntent(final Context context, final String mid, final PostSource src) {
        // src is stored by name so that onCreate can turn it back with PostSource.fromString; a
        // null src throws here.
        return new Intent(context, MyHomeActivity.class).putExtra("mid", mid).putExtra("src", src.name());
    }

    /**
     * The state object and the Handler are made in the constructor, so viewState2 is ready when
     * onCreate writes into it.
     */
    public MyHomeActivity() {
        this.viewState2 = new MyHomeState(this);
        this.handler = new Handler();
        this.loaded = false;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903405);

        Intent intent = getIntent();
        this.viewState2.feedItem = PostSource.fromString(intent.getStringExtra("src"));
        this.viewState2.mid = intent.getStringExtra("mid");
        // With no mid extra, or an empty one, the screen shows the current user's own home.
        if (StringUtils.isEmpty(this.viewState2.mid)) {
            this.viewState2.mid = MyHomeHelper.getMyMid();
        }

        // These three helpers are passed into the adapter, so they must exist before it is built;
        // onPause stops the loops, onStop pauses and cancels, and onDestroy releases them.
        this.pageCache = new TimelineImageLoader(this);
        this.postLogger = new TimelineLoopController(this);
        this.sessionTracker = new VideoDownloader();
        this.adapter = new MyHomeAdapter(this, this.pageCache, this.sessionTracker, this.postLogger);

        this.postPresenter = new PostActionController(this, PostSource.MYHOME, new PostActionHandler(this));
        this.shareInfo = new WriteButtonClickListener(this);
        MyHomeHelper.getHelper();
        this.attachmentHelper = PhotoHelper.createPicker(this);
        // Results chosen in the picker come back through ReloadRequestListener.
        this.attachmentHelper.setResultListener(new ReloadRequestListener(this));

        this.header = new HomeHeaderView(this);
        this.header.setBackGroundAlpha(0);

        this.loadingView = new HomeCoverProgressView(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tabView = inflater.inflate(2130903330, null);

        OwnerClickListener ownerClickListener = new OwnerClickListener(this);
        this.coverInfoView = new HomeCoverInfoView(this, this.pageCache);
        this.coverInfoView.setOnHomeCoverInfoViewListener(ownerClickListener);

        this.listView = (CoverPullToRefreshListView) findViewById(R.id.post_list);
        this.listView.setHeaderView(this.header, isKitKat);
        this.listView.setTabView(tabView);
        this.listView.setLoadingView(this.loadingView);
        this.listView.setCoverOverlayView(this.coverInfoView);
        this.listView.setBottomOverlayView(new HomeBottomProgressView(context));
        this.listView.setBottomOverlayVisible(true);
        this.listView.setMaxViewTypeCount(24);

        // The cover area is 0.8125 of the screen width; for example, 1080 px wide gives 1080 ×
        // 0.8125 = 877.5, which the int cast cuts to 877 px.
        float p = 0.8125f;
        int coverHeight = (int) (DisplayUtils.getScreenWidth(this) * p);
        this.listView.setCoverImageAreaHeight(coverHeight, true);

        this.listView.setOnRefreshListener(new HomeRefreshListener(this));
        this.listView.setOnScrollListener(new TimelineRefreshController(this));
        this.listView.setRecyclerListener(new RecyclableViewListener());
        this.listView.setListAdapter(this.adapter);
        this.listView.getCoverImageView().setOnChangeHeightListener(new ScrollAlphaListener(this));
        this.listView.getCoverImageView().setOverlayDrawable(getResources().getDrawable(2130838102));
        // One OwnerClickListener handles both taps on the cover and events from the cover info
        // view.
        this.listView.setOnCoverClickListener(ownerClickListener);
        this.listView.setOnCoverLayoutListener(new PageChangeListener(this));

        this.writeButton = (HomeBottomWriteBtnView) findViewById(R.id.home_bottom_write_button);
        this.writeButton.setButtonClickListener(this.shareInfo);
        this.writeButton.setVisibility(View.GONE);

        this.extraInfoView = (MyHomeExtraInfoView) findViewById(R.id.home_extra_wrapper);
        // extraInfoView wraps the list as its contents; onResume and refresh read and change its
        // retry, detail and loading states.
        this.extraInfoView.setContentsView(this.listView);

        ThemeManager.applyActivityType(this, ThemeKey.MYHOME_BACKGROUND);

        this.initTask = new InitLoadTask(this);
        // The first load starts on every create, including after rotation. Its result arrives on
        // the main thread only after onCreate returns, so the picker state restored just below is
        // in place before then.
        this.initTask.execute(new Void[0]);

        // 端末回転時状態復元
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Redraws from the current state on every resume, before deciding whether to reload.
        refreshViews();

        // Nothing is reloaded while the first load task still runs, or before loaded becomes true.
        if (!AsyncTaskUtils.isTaskRunning(this.initTask) && this.loaded) {
            // When no retry prompt is shown and the detail is hidden or still fresh, only the
            // header and author info are reloaded, each skipped if already running; otherwise the
            // whole home is refreshed with the loading indicator shown.
            if (!this.extraInfoView.isFailRetryShown() && (
                    !this.extraInfoView.isDetailShown() || this.extraInfoView.isDetailFresh())) {
                if (!AsyncTaskUtils.isTaskRunning(this.headerTask)) {
                    this.headerTask = new PrepareTask(this);
                    this.headerTask.execute(new Void[0]);
                }
                if (!AsyncTaskUtils.isTaskRunning(this.extraTask)) {
                    this.extraTask = new AuthorInfoTask(this);
                    this.extraTask.execute(new Void[0]);
                }
            }
            else {
                refresh(true);
            }
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        this.postPresenter.dismissPopup();

        this.pageCache.getStickerSoundManager().setCurrentKey("ani_play_sound_sticker");
        this.postLogger.stopLoops();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        this.pageCache.pause();
        this.sessionTracker.cancelAll();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Helpers are shut down first; then every task field declared in this class is cancelled.
        this.pageCache.destroy();
        this.sessionTracker.shutdown();
        this.postLogger.release();

        AsyncTaskUtils.cancelTask(this.initTask);
        AsyncTaskUtils.cancelTask(this.refreshTask);
        AsyncTaskUtils.cancelTask(this.reloadTask);
        AsyncTaskUtils.cancelTask(this.headerTask);
        AsyncTaskUtils.cancelTask(this.pendingTask);
        AsyncTaskUtils.cancelTask(this.extraTask);
        AsyncTaskUtils.cancelTask(this.viewState);
    }

    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true return from a handler stops the chain, so each result is handled by at most one
        // of the picker, the post controller and the switch.
        if (!this.attachmentHelper.onActivityResult(requestCode, resultCode, data)) {
            if (!this.postPresenter.handleActivityResult(requestCode, resultCode, data)) {
                switch (requestCode) {
                    case 1312:
                        // The returned post is inserted into the adapter and the views are
                        // redrawn. The scroll is queued on the list view so it runs after these
                        // updates, and the post id is saved as the last post for the home port.
                        final Post post = ActivityNavigator.getPost(data);
                        if (post != null) {
                            adapter.insertPost(post);
                            refreshViews();
                            listView.post(new ScrollToTopTask(this));
                            MyHomeConfig.getInstance();
                            TimelineStatusBo.updateLastPost2(Integer.toString(MyHomeConfig.getHomePort()), post.postId);

                            // Any failure while reading the first photo, such as a post with no
                            // contents or no photos, is ignored, so the insert above still stands.
                            try {
                                PostUtils.updateProfileImage((MediaItem) post.contents.photos.get(0), post.postId, pageCache);
                            } catch (Exception ignored) {
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the picker's state is saved; restoreState reads it back in both onCreate and
        // onRestoreInstanceState.
        this.attachmentHelper.saveState(outState);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open popup and leaves the screen only when there was no popup to
        // close.
        if (!this.postPresenter.dismissPopup()) {
            super.onBackPressed();
        }
    }

    public final void refreshPost(final Post post, final boolean suppressReflesh) {
        // canPost is true only when the author's officialHome passes validation and homeUse is
        // set; this overload needs adapter.getPost() to be non-null.
        GroupInfo author = adapter.getPost();
        boolean canPost = PostValidator.isDisplayable(author.officialHome) && author.officialHome.homeUse;
        postPresenter.openPostEnd(post, suppressReflesh, canPost);
    }

    /**
     * This overload skips the canPost check and delivers the result under the caller's
     * requestCode.
     */
    public final void refreshPost(final Post data, final boolean suppressReflesh, int requestCode) {
        postPresenter.openPostEndForResult(data, suppressReflesh, requestCode);
    }

    final void refreshViews() {
        GroupInfo author = this.adapter.getPost();

        // A cover URL held in state takes precedence; the author's own cover is used only when
        // state has none.
        if (this.viewState2.extra != null) {
            this.pageCache.loadStickerImage(this.listView.getCoverImageView(), this.viewState2.extra);
        } else if (author != null && author.coverContent != null) {
            String url = author.coverContent.getUrl(PhotoSize.COVER);
            this.pageCache.loadStickerImage(this.listView.getCoverImageView(), url);
        }

        this.header.setTitle(this.viewState2.text);
        this.extraInfoView.setHeaderTitle(this.viewState2.text);
        this.coverInfoView.setName(this.viewState2.text, this.viewState2.isOwner);
        if (author != null) {
            // The right header button is handled only for an official home that is not the current
            // user's and only once a relation is known. Blocked and not hidden hides the button;
            // any other case shows the dialog button.
            if (PostValidator.isDisplayable(author.officialHome) && !MyHomeHelper.getMyMid().equals(author.homeId)
                    && this.viewState2.post != null) {
                UserRelation relation = this.viewState2.post;
                if (relation.blocked && !relation.hidden) {
                    //blocked
                    this.header.hideRightButton();
                } else {
                    this.header.setRightButtonIcon(2130838127);
                    this.header.setRightButtonOnClickListener(new ShowDialogClickListener(this));
                    this.header.showRightButton();
                }
            }

            this.coverInfoView.bindCoverInfo(author);
        }

        // The progress indicator is placed at the center of the post area only when the adapter
        // holds posts.
        if (this.adapter.getPostCount() > 0) {
            this.extraInfoView.setProgressToCenterOfPostArea(true);
        } else {
            this.extraInfoView.setProgressToCenterOfPostArea(false);
        }

        // The write button shows for the owner, or for an official home with homeUse set whose
        // relation is blocked; every other case hides it.
        if (this.viewState2.isOwner) {
            this.writeButton.setVisibility(View.VISIBLE);
        } else if (PostValidator.isDisplayable(author) && PostValidator.isDisplayable(author.officialHome)
                && author.officialHome.homeUse && this.viewState2.post.blocked) {
            this.writeButton.setVisibility(View.VISIBLE);
        } else {
            this.writeButton.setVisibility(View.GONE);
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Fills the state for viewState2.mid: the display name, ownership, the saved cover URL, and a
     * new UserRelation whose blocked and hidden flags come from the media service checks on the
     * mid. mid must already be set, as onCreate does.
     */
    final void loadViewState() {
        this.viewState2.text = MyHomeHelper.resolveDisplayName(this.viewState2.mid, false, true);
        this.viewState2.isOwner = MyHomeHelper.isMyMid(this.viewState2.mid);
        this.viewState2.extra = new MyHomeStatusDao().getCover(this.viewState2.mid);
        ObsMediaService service = ObsMediaFacade.getService();
        this.viewState2.post = new UserRelation();
        this.viewState2.post.blocked = service.isUrlValid(this.viewState2.mid);
        this.viewState2.post.hidden = service.isLocalFile(this.viewState2.mid);
    }

    private void restoreState(final Bundle savedInstanceState) {
        // Restores the picker state; a null bundle is ignored.
        if (savedInstanceState != null) {
            this.attachmentHelper.restoreState(savedInstanceState);
        }
    }

    final void refresh(final boolean loading) {
        // No new refresh starts while the activity is finishing, while the first load runs or
        // while a refresh is already running, so repeated calls collapse into one; loading only
        // decides whether the loading indicator is shown first.
        if (!isFinishing() && !AsyncTaskUtils.isTaskRunning(this.initTask) &&
                !AsyncTaskUtils.isTaskRunning(this.refreshTask)) {
            if (loading) {
                this.extraInfoView.showLoading();
            }
            this.refreshTask = new ClearNewPostFlagTask(this);
            this.refreshTask.execute(new Void[0]);
        }
    }

    final void updateCoverImage(GroupInfo data) {
        // Only a displayable cover changes the state, and it is also saved for the mid so
        // loadViewState can read it back later; otherwise the current cover is kept.
        if (PostValidator.isDisplayable(data) && PostValidator.isDisplayable(data.coverContent)) {
            this.viewState2.extra = data.coverContent.getUrl(PhotoSize.COVER);
            new MyHomeStatusDao().saveCover(this.viewState2.mid, this.viewState2.extra);
        }
    }

    final void setMembership(UserRelation data) {
        // Before the relation is replaced, the author's friendCount goes up by one when a previous
        // relation exists, is not hidden and the adapter has an author; the views are then redrawn
        // with the new relation.
        if (this.viewState2.post != null && !this.viewState2.post.hidden) {
            GroupInfo post = this.adapter.getPost();
            if (post != null) {
                post.officialHome.friendCount += 1L;
            }
        }
        this.viewState2.post = data;
        this.refreshViews();
    }
}
