/*
 * Fetches a post with its comments on a background thread, reverses the comment order and stores
 * the post in TimelineCache. On the UI thread it then hands the callback either the post or an
 * error. An exception from fetching or caching is kept in the error field and passed to onFailed.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Collections;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.Post;

public final class CommentLoadTask extends AsyncTask<Void, Void, Post>{

	private String groupId;
	private String postId;
	private PostSource type;
	private CommentLoadCallback callback;
	private Activity activity;
	private Exception error;

	public CommentLoadTask(Activity activity, String groupId, String postId, PostSource type, CommentLoadCallback callback){
		this.activity = activity;
		this.groupId = groupId;
		this.postId = postId;
		this.type = type;
		this.callback = callback;
	}

	@Override
	protected final Post doInBackground(Void... params) {
		return loadPost();
	}

	private Post loadPost() {
		Post post = null;
		try {
			post = PostFetcher.fetch(this.groupId, this.postId, this.type);
			if(post != null){
				// The comments are reversed in place, so the cache and the callback see the same
				// order. A null post skips the reversal but is still passed to putPostEnd.
				Collections.reverse(post.comments);
			}
			TimelineCache.putPostEnd(post);
		} catch (Exception e) {
			this.error = e;
		}
		return post;
	}

	@Override
	protected final void onPostExecute(Post result)
	{
		if(result != null){
			this.callback.onLoaded(result);
		}else{
			if(this.error == null){
				// A null result with no caught exception, as when fetch returns null, gets a
				// generic exception, so onFailed never receives null.
				this.error = new Exception("comment loading is failed");
			}
			this.callback.onFailed(this.error);
		}
	}

}
