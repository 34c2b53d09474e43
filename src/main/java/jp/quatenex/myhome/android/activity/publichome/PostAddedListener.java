/*
 * Handles a post written from the write menu. While the fail-retry view is up, it reloads the
 * whole home with the loading overlay; otherwise it inserts the post, refreshes the list and
 * scrolls to the top.
 */
package jp.quatenex.myhome.android.activity.publichome;

import jp.quatenex.myhome.android.model.MediaItem;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.PostWriteListener;

import unnamed.PostUtils;

final class PostAddedListener implements PostWriteListener
{
    final PublicHomeUtils owner;
    
    PostAddedListener(PublicHomeUtils owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onPostWritten(Post post)
    {
        if (owner.extraInfoView.isFailRetryShown())
        {
            owner.loadPosts(true);
        }
        else
        {
            if (post != null)
            {
                owner.adapter.addPost(post);
                owner.updateList();

                // Posted to the list's queue so that the selection runs after the list has handled
                // the data change.
                owner.listView.post(new ScrollToTopRunnable(this));
                try
                {
                    PostUtils.updateProfileImage((MediaItem) post.contents.photos.get(0), post.postId, owner.imageLoader);
                }
                catch (Exception e)
                {
                }
            }
        }
    }
}
