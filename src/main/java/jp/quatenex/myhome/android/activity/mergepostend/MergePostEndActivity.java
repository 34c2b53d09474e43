package jp.quatenex.myhome.android.activity.mergepostend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.activity.SimpleListEndActivity;
import jp.quatenex.myhome.android.model.MergeEndType;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.MergeInfo;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.LoadMoreListener;
import unnamed.ApiErrorCode;
import unnamed.AsyncTaskUtils;
import unnamed.TimelineImageLoader;

/**
 * The posts bundled into one merged feed item; a tap opens a post.
 */
public class MergePostEndActivity extends SimpleListEndActivity implements LoadMoreListener {
    private static final int REQUEST_POST_END = 2300010;

    TimelineImageLoader imageLoader;
    MergePostEndAdapter adapter;
    MergeInfo mergeInfo;
    ApiErrorCode errorCode;
    MergeLoadTask loadTask;
    PostSource source;

    public static void start(Activity activity, Post post, PostSource source) {
        Intent intent = new Intent(activity, MergePostEndActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("source", source == null ? null : source.name());
        activity.startActivity(intent);
    }

    @Override
    protected void onContentReady(Bundle savedInstanceState) {
        Post post = ActivityNavigator.getPost(getIntent());
        source = PostSource.fromName(getIntent().getStringExtra("source"));
        mergeInfo = post == null || post.panel == null ? null : post.panel.mergeInfo;
        if (mergeInfo == null) {
            finish();
            return;
        }
        imageLoader = new TimelineImageLoader(this);
        adapter = new MergePostEndAdapter(this, mergeInfo.mergeEndType == null ? MergeEndType.UNDEFINED : mergeInfo.mergeEndType);
        adapter.setItems(new java.util.ArrayList<Post>());
        listView.setAdapter(adapter);
        listView.setRecyclerListener(adapter);
        if (post.panel.body != null) {
            header.setTitle(post.panel.body.text);
        }
        load(true);
    }

    @Override
    protected void onDestroy() {
        AsyncTaskUtils.cancelTask(loadTask);
        if (imageLoader != null) {
            imageLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Post post = ActivityNavigator.getPost(data);
        if (requestCode == REQUEST_POST_END && resultCode == RESULT_OK && post != null) {
            adapter.replaceItem(post);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The extra row at the end of the list loads the next page.
     */
    @Override
    public void onLoadMore() {
        load(false);
    }

    private void load(boolean first) {
        if (AsyncTaskUtils.isTaskRunning(loadTask)) {
            return;
        }
        loadTask = new MergeLoadTask(this);
        loadTask.isMerge = first;
        loadTask.execute();
    }

    void setLoading(boolean loading) {
        setFooterVisible(loading);
    }

    void updateViews() {
        adapter.setHasExtraItem(adapter.getCount() < mergeInfo.mergedCount);
        adapter.notifyDataSetChanged();
    }
}
