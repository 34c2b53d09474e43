/*
 * Receives the outcome of a TimelineLoadTask on the UI thread, together with the post it updated.
 */
package unnamed;

import jp.quatenex.myhome.android.model2.Post;

public interface TimelineLoadCallback
{

    public abstract void onLoadFailed(Exception exception, Post post);

    public abstract void onPostWritten(Post post);
}
