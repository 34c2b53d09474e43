/*
 * Shows the users who liked one post, one page at a time. onCreate reads the post, the like count
 * and the source from the intent extras that createIntent writes, sets up the header icon and a
 * LikeAdapter, and starts the first load. loadNextPage starts a LikeFetchTask that continues from
 * the last loaded item. The task reports back through onLikesLoaded or onLikesFailed, which switch
 * among the progress, list, error and empty views and update the hasMore and failed flags the
 * adapter reads. The footer, the retry button and the load-more listener all lead back to
 * loadNextPage.
 */
package jp.quatenex.myhome.android.activity.likeend;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import jp.quatenex.line.android.common.theme.ThemeKey;
import jp.quatenex.line.android.common.theme.ThemeManager;
import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.FeedItem;
import jp.quatenex.myhome.android.model2.LikeList;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.HomeFailRetryView;
import jp.quatenex.myhome.android.view.LoadMoreListener;

import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.CollectionUtils;
import unnamed.CommonDialogs;
import unnamed.DisplayUtils;
import unnamed.FinishOnClickListener;
import unnamed.PostUtils;
import unnamed.TimelineImageLoader;

public class LikeEndActivity extends BaseActivity
{
    protected View rootView;
    public Header header;
    protected ListView listView;
    protected LinearLayout errorContainer;
    protected View progressView;
    protected TextView emptyText;

    TimelineImageLoader imageLoader;

    Post post;

    LikeFetchTask loadTask;

    PostSource sourceType;

    LikeAdapter adapter;

    /**
     * Holds the hasMore value of the last successful page. The adapter adds its footer row only
     * while this is true.
     */
    boolean hasMore;

    int likesCount;

    /**
     * Set when the last load failed, so the footer shows its alternate panel instead of requesting
     * more. It is cleared on success, and in loadNextPage only when items already exist.
     */
    boolean failed;

    public LoadMoreListener loadMoreListener = new LikeEndLoadMoreListener(this);

    public LikeImageCallback imageCallback = new LikeImageCallbackImpl(this);

    /**
     * These keys must match the ones onCreate reads. The source type travels as its enum name and
     * is turned back into the enum by PostSource.fromName.
     */
    public static Intent createIntent(Activity activity, Post post, PostSource sourceType, boolean orientationBySensor)
    {
        Intent intent = new Intent(activity, LikeEndActivity.class);
        intent.putExtra("likesCnt", post.likes.totalCount);
        intent.putExtra("post", post);
        intent.putExtra("sourceType", sourceType.name());
        intent.putExtra("orientationBySensor", orientationBySensor);

        return intent;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903635);
        // The count defaults to 0 when the extra is missing. After each load it is replaced by the
        // server's total.
        likesCount = getIntent().getIntExtra("likesCnt", 0);
        post = (Post)getIntent().getSerializableExtra("post");
        sourceType = PostSource.fromName(getIntent().getStringExtra("sourceType"));
        if (getIntent().getBooleanExtra("orientationBySensor", false))
            setRequestedOrientation(4);
        rootView = findViewById(16908290).getRootView();
        rootView.setBackgroundColor(-591881);
        header = ((Header)findViewById(2131625481));
        listView = ((ListView)findViewById(2131625482));
        listView.setBackgroundColor(-591881);
        progressView = findViewById(2131625484);
        errorContainer = ((LinearLayout)findViewById(2131625483));
        emptyText = ((TextView)findViewById(2131625485));

        ImageView likeButtonView = header.getTitleIconView();
        likeButtonView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(-2, -2);
        lparams.rightMargin = DisplayUtils.dpToPx(this, 8.0F);
        likeButtonView.setLayoutParams(lparams);
        // The default image is set only when applyViewType returns false for this theme key.
        if (!ThemeManager.applyViewType(header, ThemeKey.MYHOME_LIKE_END_SMILEY))
            likeButtonView.setImageResource(2130837548);
        imageLoader = new TimelineImageLoader(this);
        adapter = new LikeAdapter(this);
        listView.setAdapter(adapter);

        loadNextPage();
    }

    protected void onResume() {
        super.onResume();
        // Rebinds the visible rows on every return to the screen. If this rebinds the footer, it
        // calls loadNextPage, which does nothing while a fetch is pending or running.
        adapter.notifyDataSetChanged();
    }

    protected void onStop() {
        super.onStop();
        imageLoader.pause();
    }

    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no late result
        // reaches this destroyed activity.
        if (loadTask != null)
            loadTask.cancel(true);
        imageLoader.destroy();
    }

    public final void onLikesLoaded(LikeList result) {
        // The empty view is shown only when this page is empty and nothing is listed yet. An empty
        // page after earlier pages takes the other branch, which keeps the list and picks up the
        // new hasMore value.
        if (CollectionUtils.isEmpty(result) && adapter.getCount() == 0) {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            errorContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);

            // The flags are set before the notify calls so that getCount and the footer binding
            // see the new page state.
            hasMore = result.hasMore;
            failed = false;

            adapter.items.addAll(result);
            adapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
        // This runs in both branches, so the header shows the server's total even when the list is
        // empty.
        likesCount = result.totalCount;
        PostUtils.setLikeCount(header.getTitleCountView(), likesCount, false);
    }

    public final void onLikesFailed(Exception error) {
        failed = true;

        progressView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        int messageId;
        // An IOException gets its own message. The listed API errors open a dialog that finishes
        // the activity when confirmed, and they return before any retry view is built. Every other
        // error gets the general message together with a retry view.
        if ((error instanceof IOException)) {
            messageId = 2131166334;
        } else {
            if (error instanceof ApiException) {
                ApiErrorCode errorCode = ApiErrorCode.fromCode(((ApiException)error).code);
                if ((errorCode == ApiErrorCode.NOTFOUND_LINE_USER) || (errorCode == ApiErrorCode.BLINDED_POST) || (errorCode == ApiErrorCode.DELETED_POST) || (errorCode == ApiErrorCode.AUTHORIZAION_FAILED) || (errorCode == ApiErrorCode.ACCESS_DENIED_EXCEPTION) || (errorCode == ApiErrorCode.BLOCKED_USER))
                {
                    String errMsg = ((ApiException)error).getMessage();
                    // The server's message is used when it is present; otherwise the general error
                    // text is used.
                    CommonDialogs.showConfirmMessageDialog(this, TextUtils.isEmpty(errMsg) ? getResources().getString(2131166350) : errMsg, new FinishOnClickListener(this));
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
            messageId = 2131166350;
        }

        // The container is emptied before the new retry view is added, so repeated failures leave
        // a single retry view.
        HomeFailRetryView retryView = new HomeFailRetryView(this);
        retryView.showError(true, messageId, new LikeEndRetryListener(this));

        errorContainer.removeAllViews();
        errorContainer.addView(retryView);

        adapter.notifyDataSetChanged();
    }

    final void loadNextPage() {
        // At most one fetch runs at a time. A call while the task is pending or running does
        // nothing, and this matters because each footer bind calls here.
        if ((loadTask == null) || (loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            int offset = 0;
            long cursor = 0L;

            // Paging continues from the last loaded item: its seq becomes the offset and its
            // createdTime the cursor. With no items both stay 0, and LikeFetchTask treats that as
            // a request for the first page.
            FeedItem lastFeed = CollectionUtils.isEmpty(adapter.items) ? null : (FeedItem)adapter.items.get(adapter.items.size() - 1);
            if (lastFeed != null) {
                offset = lastFeed.seq;
                cursor = lastFeed.createdTime;

                failed = false;
            }

            // The full progress view appears only for the first page. Later pages load behind the
            // footer.
            if (offset <= 0) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
            }

            // The initialLoad argument is true exactly when offset <= 0.
            loadTask = new LikeFetchTask(this, offset <= 0, post, offset, cursor);
            loadTask.execute(new Void[0]);
        }
    }
}
