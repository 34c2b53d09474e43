/*
 * Receives the outcome of a TimelineLoadTask on behalf of PhotoLoadController. A written post
 * rebinds the viewer UI and publishes the activity's post as the result. A failure is passed to
 * the controller's PhotoLoadListener.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

import jp.quatenex.myhome.android.activity.ActivityNavigator;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.ErrorHandler;
import unnamed.TimelineLoadCallback;

final class LoadResultListener implements TimelineLoadCallback
{

    final PhotoLoadController controller;

    LoadResultListener(PhotoLoadController controller)
    {
        this.controller = controller;
    }

    /**
     * The result intent carries controller.activity.post, and it is set between bindPost and
     * onPostUpdated.
     */
    @Override
    public final void onPostWritten(Post latestPost)
    {
        controller.activity.viewerUi.bindPost();
        ActivityNavigator.setPostResult(controller.activity, controller.activity.post);
        controller.activity.viewerUi.onPostUpdated();
    }

    /**
     * 글 읽어 들이기 실패
     */
    @Override
    public final void onLoadFailed(Exception e, Post latestPost)
    {
        // error는 handle 하도록 한다.
        ErrorHandler.dispatchError(e, controller.loadListener);
    }
}
