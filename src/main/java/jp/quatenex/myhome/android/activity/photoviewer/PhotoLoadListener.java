/*
 * Turns API errors from loading the viewer's post into changes on PhotoViewerActivity. Four error
 * kinds go through handleLoadResult into the activity's error handling. An item-not-available
 * error still counts as success after the comment state is updated. Forced-update and version
 * errors get dialogs or messages, and general errors are handled according to the LoadMode given
 * at construction.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

import jp.quatenex.myhome.android.model2.PostParams;

import unnamed.ApiErrorCode;
import unnamed.ApiException;
import unnamed.BaseApiErrorListener;
import unnamed.ErrorHandler;
import unnamed.ForcedUpdateException;
import unnamed.PostUtils;
import unnamed.ToastHelper;

/**
 * Photo Viewer에서 해당 글을 읽어오는데 오류가 발생했을 때 처리하는 콜백
 */
public final class PhotoLoadListener extends BaseApiErrorListener
{
    /**
     * photo viewer에서 사용 되어지는 액티비티
     */
    private PhotoViewerActivity activity;
    /**
     * Fixed at construction; it decides only the branch taken in onGeneralError.
     */
    private LoadMode loadMode;

    public PhotoLoadListener(PhotoViewerActivity activity, ToastHelper toaster, LoadMode loadMode)
    {
        super(activity, toaster, null);
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public final void onPostUnavailable(ApiException e)
    {
        handleLoadResult(e);
    }

    @Override
    public final void onAccessDenied(ApiException e)
    {
        handleLoadResult(e);
    }

    @Override
    public final void onLineUserNotFound(ApiException e)
    {
        handleLoadResult(e);
    }

    @Override
    public final void onHomeInactive(ApiException e)
    {
        handleLoadResult(e);
    }

    /**
     * The post is kept and its comment state is updated from the exception, then passed through
     * handlePostSuccess as an ordinary successful result.
     */
    @Override
    public final void onItemNotAvailable(ApiException e)
    {
        PostUtils.updateCommentState(activity.post, e);
        PostParams result = PostParams.fromPost(activity.post);
        activity.handlePostSuccess(result);
    }

    @Override
    public final void onForceUpdate(ForcedUpdateException e)
    {
        ErrorHandler.createErrorDialog(activity, e, null);
    }

    @Override
    public final void onVersionNotSupported(ApiException e)
    {
        // messageHandler comes from BaseApiErrorListener.
        ErrorHandler.showError(messageHandler, e, true);
    }

    @Override
    public final void onGeneralError(Exception e)
    {
        switch (loadMode)
        {
            case OVERLAY:
                ErrorHandler.showError(messageHandler, e, true);
                break;
            // PHOTOVIEWER, and any other mode, records LOADING_FAILED and refreshes the pager,
            // which keeps paging disabled the next time updatePagingEnabled runs.
            case PHOTOVIEWER:
            default:
                activity.viewerState = ViewerState.LOADING_FAILED;
                activity.pagerAdapter.refresh();
        }
    }

    private void handleLoadResult(ApiException e)
    {
        // The ids come from activity.post itself, so the id check in handlePostError matches the
        // current post.
        PostParams postParams = PostParams.forError(activity.post.postId, activity.post.homeId, ApiErrorCode.fromCode(e.code), e.getMessage());
        activity.handlePostError(postParams);
    }
}
