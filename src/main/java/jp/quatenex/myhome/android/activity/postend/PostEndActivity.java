package jp.quatenex.myhome.android.activity.postend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.line.android.activity.chathistory.ESKDialogView;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.activity.userrecall.UserRecallEditText;
import jp.quatenex.myhome.android.model.AttachmentItem;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.Comment;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ActionPopupWindow;
import unnamed.MyHomeHelper;
import unnamed.ProfileImageSource;
import unnamed.TimelineImageLoader;
import unnamed.TimelineLoopController;
import unnamed.VideoDownloader;

/**
 * Post detail: the post, its likes and comments, and a comment input with stickers and mentions.
 */
public class PostEndActivity extends BaseActivity {
    private static final int REQUEST_PHOTO_VIEWER = 2300020;

    final Handler handler = new Handler();
    final PostEndModel model = new PostEndModel();
    PostKey postKey;
    PostSource source;
    PostSource endSource;
    LoadState loadState;
    boolean isGroupHome;
    boolean keyboardShown;

    Header header;
    Header titleBar;
    PullToRefreshListView pullToRefreshView;
    PostEndAdapter postEndAdapter;
    PostEndMenu menu;
    ActionPopupWindow moreMenuPopup;
    View inputLayout;
    UserRecallEditText commentInput;
    Button sendButton;
    View progressView;
    StickerPanel stickerPanel;
    StickerInfo selectedSticker;

    TimelineImageLoader imageCache;
    TimelineLoopController visibilityTracker;
    ListPlayback mediaPlayController;
    ListPlayback animationController;

    DeletePostTask deletePostTask;
    DeleteCommentTask deleteCommentTask;
    ShareTask shareTask;
    private UserRelation relation;

    public static Intent createIntent(Context context, String homeId, String postId, PostSource source) {
        Intent intent = new Intent(context, PostEndActivity.class);
        intent.putExtra("homeId", homeId);
        intent.putExtra("postId", postId);
        intent.putExtra("source", source == null ? null : source.name());
        return intent;
    }

    public static Intent createIntent(Activity activity, Post post, boolean showKeyboard, boolean initialComment, PostSource source) {
        Intent intent = createIntent(activity, post.homeId, post.postId, source);
        intent.putExtra("post", post);
        intent.putExtra("showKeyboard", showKeyboard || initialComment);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        source = PostSource.fromName(intent.getStringExtra("source"));
        postKey = new PostKey(intent.getStringExtra("homeId"), intent.getStringExtra("postId"));
        loadState = new LoadState(this);
        loadState.targetId = postKey.homeId;
        loadState.postId = postKey.postId;

        imageCache = new TimelineImageLoader(this);
        visibilityTracker = new TimelineLoopController(this);
        mediaPlayController = new ListPlayback(imageCache);
        animationController = new ListPlayback(imageCache);
        PostEndEventListener eventListener = new PostEndEventListener(this, imageCache, new VideoDownloader(), visibilityTracker);
        postEndAdapter = new PostEndAdapter(eventListener);
        postEndAdapter.post = (Post) intent.getSerializableExtra("post");
        menu = new PostEndMenu(this, new ModelUpdateListener(this));
        moreMenuPopup = new ActionPopupWindow(this, new TaskStartListener(this));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new Header(this);
        titleBar = header;
        header.setOnClickListener(new HeaderClickListener(this));
        header.getRightButton().setOnClickListener(new ActionClickListener(this));
        root.addView(header);

        pullToRefreshView = new PullToRefreshListView(this);
        pullToRefreshView.setOnRefreshListener(new RefreshListener(this));
        pullToRefreshView.setOnScrollListener(new ScrollListener(this));
        getCommentListView().setAdapter(postEndAdapter);
        getCommentListView().setOnItemClickListener(new ItemClickListener(this));
        root.addView(pullToRefreshView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        root.addView(progressView);

        LinearLayout input = new LinearLayout(this);
        inputLayout = input;
        ImageButton stickerButton = new ImageButton(this);
        stickerButton.setOnClickListener(new PostEndMoreListener(this));
        input.addView(stickerButton);
        commentInput = new UserRecallEditText(this);
        commentInput.setOnImageRequestListener((icon, mid, picturePath) -> imageCache.displayImage(icon, new ProfileImageSource(mid, picturePath), null));
        commentInput.addTextChangedListener(new InputTextWatcher(this));
        commentInput.setOnClickListener(new PostEndButtonListener(this));
        input.addView(commentInput, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(this);
        sendButton.setText(R.string.myhome_postend_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new CommentSubmitListener(this));
        input.addView(sendButton);
        root.addView(input);

        ESKDialogView stickerView = new ESKDialogView(this);
        stickerView.setEventListener(new StickerInputListener(this));
        stickerView.setStickerPreviewListener(new StickerSelectionListener(this));
        stickerPanel = new StickerPanel(stickerView);
        root.addView(stickerView);
        setContentView(root);

        new LoadTask(this).execute();
        if (intent.getBooleanExtra("showKeyboard", false)) {
            runIfReady(new ReloadPostEndRunnable(new PostEndButtonListener(this)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibilityTracker.activate();
    }

    @Override
    protected void onPause() {
        visibilityTracker.stopLoops();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        visibilityTracker.release();
        imageCache.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Post post = ActivityNavigator.getPost(data);
        if (resultCode == RESULT_OK && post != null) {
            bindPost(post, relation);
        }
    }

    ListView getCommentListView() {
        return pullToRefreshView.getRefreshableView();
    }

    /**
     * The viewer's relation to the post's writer; isOwner when the post is on the viewer's own home.
     */
    UserRelation resolveRelation(Post post) {
        UserRelation result = post == null ? null : UserRelation.fromUser(post.writer);
        if (result == null) {
            result = new UserRelation();
        }
        result.isOwner = post != null && MyHomeHelper.getMyMid().equals(post.homeId);
        return result;
    }

    UserRelation getUserRelation(Post post) {
        if (relation == null) {
            relation = resolveRelation(post);
        }
        return relation;
    }

    void bindPost(Post post, UserRelation relation) {
        this.relation = relation;
        model.post = post;
        postEndAdapter.setPost(post);
        menu.updateHeader(loadState.title, post);
        ActivityNavigator.setPostResult(this, post);
    }

    void updatePost(Post post) {
        if (post != null) {
            bindPost(post, relation);
        }
    }

    /**
     * Reloads the post and its comments from the server.
     */
    void refresh(boolean showProgress) {
        if (showProgress) {
            postEndAdapter.setLoading(true);
        }
        new ReloadTask(this).execute();
    }

    void refreshComments(boolean scrollToEnd) {
        postEndAdapter.notifyDataSetChanged();
        if (scrollToEnd) {
            getCommentListView().setSelection(postEndAdapter.getCount() - 1);
        }
    }

    void reloadComments(boolean scrollToEnd) {
        model.comments.pendingReload = false;
        model.post.comments.clear();
        new PostLoadTask(this, new Comment()).execute();
        refreshComments(scrollToEnd);
    }

    /**
     * Sends the comment unless it is empty; returns whether it was sent.
     */
    boolean sendComment(Spannable text, AttachmentItem content) {
        if ((text == null || TextUtils.getTrimmedLength(text) == 0) && content == null) {
            return false;
        }
        if (model.post == null || model.comments.sending) {
            return false;
        }
        new PostSendTask(this, text, content, endSource).execute();
        return true;
    }

    void showKeyboard(boolean focus) {
        if (focus) {
            commentInput.requestFocus();
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput, 0);
        keyboardShown = true;
        getCommentListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        handler.post(new ResetListRunnable(this));
    }

    /**
     * Runs the action once the post is loaded, after bringing the screen up to date with it.
     */
    void runIfReady(Runnable action) {
        if (postEndAdapter.post == null) {
            return;
        }
        PendingActionRunnable pending = new PendingActionRunnable(this);
        pending.setNextAction(action);
        handler.post(pending);
    }

    void openPhotoViewer(Post post, boolean targetLike, int position) {
        ActivityNavigator.openPhotoViewer(this, REQUEST_PHOTO_VIEWER, post, targetLike, position, endSource);
    }
}
