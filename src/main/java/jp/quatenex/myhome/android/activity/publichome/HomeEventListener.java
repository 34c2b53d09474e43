/*
 * Receives post action results and keeps the home list in step. A written post refreshes the list,
 * and a post error drops that post. A reloaded post replaces its old copy, and a load failure goes
 * to the shared error handler. Each change ends in owner.updateList(), which switches the
 * overlay's empty view and notifies the adapter.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.widget.ListView;

import jp.quatenex.myhome.android.model.UserRelation;
import jp.quatenex.myhome.android.model2.CommentList;
import jp.quatenex.myhome.android.model2.Post;
import jp.quatenex.myhome.android.view.ActionPopupWindow;

import unnamed.ApiErrorCode;
import unnamed.ErrorHandler;
import unnamed.PostActionCallback;
import unnamed.PostValidator;

final class HomeEventListener implements PostActionCallback
{
    final PublicHomeUtils owner;

    HomeEventListener(PublicHomeUtils owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onShared(UserRelation userRelation)
    {
    }

    @Override
    public final void onPostWritten(Post post)
    {
        owner.updateList();
        ListView listView = owner.listView.getRefreshableView();
        ActionPopupWindow.applyToListItems(listView, post.postId);
    }

    @Override
    public final void onLoadFailed(Exception e, Post post)
    {
        PublicHomePostListener callback = new PublicHomePostListener(owner, post);
        ErrorHandler.dispatchError(e, new PublicHomeRequestCallback(owner, true, false, callback));
    }

    @Override
    public final void onError(String postId, ApiErrorCode errorCode)
    {
        if (owner.adapter.removePost(postId) != null)
        {
            owner.updateList();
        }
    }

    @Override
    public final void onPostLoaded(Post post)
    {
        // For a displayable share whose origin is also displayable, sharing and editing are turned
        // off on this copy before it replaces the old one.
        if (PostValidator.isDisplayable(post)
                && PostValidator.isDisplayable(post.shareInfo)
                && PostValidator.isDisplayable(post.shareInfo.origin))
        {
            post.postFlags.allowShare = false;
            post.postFlags.allowEdit = false;
        }
        post.comments = CommentList.copyOf(post.comments);
        
        // The list is refreshed only when replacePost returns non-null.
        if (owner.adapter.replacePost(post.postId, post) != null)
        {
            owner.updateList();
        }
    }
}
