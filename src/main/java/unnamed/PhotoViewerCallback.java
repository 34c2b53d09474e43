/*
 * Maps API error categories raised while commenting in the photo viewer to UI reactions. A forced
 * update marks the comment controller as failed with the message. Unsupported versions and general
 * errors go to ErrorHandler.showError, and four post-level failures share showPostResult. An
 * unavailable item is instead recorded on the post and reported to the activity as a success.
 */
package unnamed;

import jp.quatenex.myhome.android.activity.photoviewer.PhotoViewerActivity;
import jp.quatenex.myhome.android.model2.PostParams;

public final class PhotoViewerCallback extends BaseApiErrorListener
{

    private PhotoViewerActivity activity;
    CommentInputController controller;

    @Override
    public final void onForceUpdate(ForcedUpdateException forcedupdateexception)
    {
        controller.updateStatus(LoadingState.LOADING_FAILED, forcedupdateexception.getMessage());
    }

    @Override
    public final void onVersionNotSupported(ApiException apiexception)
    {
        ErrorHandler.showError(messageHandler, apiexception, true);
    }

    @Override
    public final void onPostUnavailable(ApiException apiexception)
    {
        showPostResult(apiexception);
    }

    @Override
    public final void onAccessDenied(ApiException apiexception)
    {
        showPostResult(apiexception);
    }

    @Override
    public final void onLineUserNotFound(ApiException apiexception)
    {
        showPostResult(apiexception);
    }

    @Override
    public final void onHomeInactive(ApiException apiexception)
    {
        showPostResult(apiexception);
    }

    @Override
    public final void onItemNotAvailable(ApiException apiexception)
    {
        // The post's comment state is updated from the exception before PostParams is built, so
        // the params carry the changed state.
        PostUtils.updateCommentState(activity.post, apiexception);
        PostParams postparams = PostParams.create(activity.post);
        activity.handlePostSuccess(postparams);
    }

    @Override
    public final void onGeneralError(Exception exception)
    {
        ErrorHandler.showError(messageHandler, exception, true);
    }

    /**
     * Builds the result from the post id, the home id, the error code parsed by
     * ApiErrorCode.fromCode and the message. It hands the result to the activity's error handler
     * and then shows an error dialog.
     */
    private void showPostResult(ApiException apiexception)
    {
        PostParams postparams = PostParams.create(activity.post.postId, activity.post.homeId, ApiErrorCode.fromCode(apiexception.code), apiexception.getMessage());
        activity.handlePostError(postparams);
        ErrorHandler.createErrorDialog(activity, apiexception, null);
    }

    public PhotoViewerCallback(CommentInputController commentinputcontroller, PhotoViewerActivity photoviewer, ToastHelper toasthelper)
    {
        super(photoviewer, toasthelper, null);
        controller = commentinputcontroller;
        activity = photoviewer;
    }
}
