/*
 * Shows one post's comments so that each can be approved or deleted. onCreate takes the post from
 * the intent, empties its comment list and binds that list to a CommentListAdapter, so the rows
 * come only from what CommentLoadTask fetches. The task and listener classes reach this activity's
 * package fields directly. They call loadComments to page, showProgress and hideProgress around
 * moderation, and updateViewState to switch between the list and the empty text.
 */
package jp.quatenex.myhome.android.activity.managecomment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.line.android.common.view.header.Header;
import jp.quatenex.line.android.activity.BaseActivity;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.LoadMoreListener;

import unnamed.AppContext;
import unnamed.AsyncTaskUtils;
import unnamed.TimelineImageLoader;

public class ManageCommentActivity extends BaseActivity
{
    View rootView;
    Header header;
    ListView listView;
    View progressView;
    LinearLayout errorContainer;
    TextView emptyText;

    CommentLoadTask loadTask;
    CommentListAdapter adapter;

    TimelineImageLoader imageLoader;
    Post post;

    ProgressDialog progressDialog;
    /**
     * Holds the id of the last loaded comment, or -1 before the first page. Any value at or below
     * zero counts as a first load and shows the full progress view.
     */
    int lastCommentOffset = -1;

    LoadMoreListener loadMoreListener = new CommentLoadMoreListener(this);

    CommentActionListener actionListener;
    /**
     * Approve handler that each new comment row receives as its approve click listener.
     */
    View.OnClickListener retryListener = new ApproveClickListener(this);

    public static Intent createIntent(Context context, Post post)
    {
        Intent intent = new Intent(context, ManageCommentActivity.class);
        intent.putExtra("post", post);

        return intent;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903404);
        rootView = findViewById(16908290).getRootView();
        rootView.setBackgroundColor(-591881);
        header = ((Header)findViewById(2131625481));
        listView = ((ListView)findViewById(2131625482));
        listView.setBackgroundColor(-591881);
        progressView = findViewById(2131625484);
        errorContainer = ((LinearLayout)findViewById(2131625483));
        emptyText = ((TextView)findViewById(2131625485));

        header.setTitle(2131166431);

        post = (Post)getIntent().getSerializableExtra("post");
        // The comments carried in the intent are dropped; otherwise the first fetched page would
        // be appended after them.
        post.comments.clear();

        imageLoader = new TimelineImageLoader(this);

        adapter = new CommentListAdapter(this, this, post);
        // This is created before setAdapter, because getView reads it when the first comment rows
        // are built.
        actionListener = new CommentActionListener(this);
        listView.setAdapter(adapter);

        loadComments();

        // The result stays 0 unless a moderation succeeds and sets it to -1.
        setResult(0);
    }

    protected void onResume()
    {
        super.onResume();
        AppContext.getInstance().trackScreen("Home_PostEndManageComment");
    }

    protected void onDestroy()
    {
        imageLoader.pauseLoading();
        imageLoader.destroy();

        super.onDestroy();
    }

    /**
     * Any dialog still open is closed first, so only one exists at a time. Exceptions from
     * building or showing the dialog are ignored.
     */
    final void showProgress() {
        if (progressDialog != null) {
            hideProgress();
        }
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(2131166675));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no dialog exists. Dismissal errors are ignored, and the field is cleared
     * either way.
     */
    final void hideProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
            progressDialog = null;
        }
    }

    /**
     * Receives the adapter count, footer included. A count of 0 shows the empty text, and any
     * other count shows the list.
     */
    final void updateViewState(int commentCount) {
        if (commentCount == 0) {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            errorContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(2131166102);
        } else {
            progressView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            errorContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    final void loadComments() {
        // A new task starts only when AsyncTaskUtils.isTaskRunning reports the current one as not
        // running.
        if (!AsyncTaskUtils.isTaskRunning(loadTask)) {
            // Only a first load, with no comment seen yet, shows the full progress view.
            if (lastCommentOffset <= 0) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
            }
            loadTask = new CommentLoadTask(this);
            loadTask.execute(new Void[0]);
        }
    }
}
