/*
 * Starts and cancels the background load of the activity's post for the photo viewer. startLoad
 * builds a TimelineLoadTask for the current activity.post, and its results return through a
 * LoadResultListener that points back to this controller. Failures reach loadListener, which is
 * created in OVERLAY mode, so general errors appear as a message and do not mark the viewer as
 * failed.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model.PostSource;

import unnamed.AsyncTaskUtils;
import unnamed.ToastHelper;
import unnamed.TimelineLoadTask;

public final class PhotoLoadController
{
    PhotoViewerActivity activity;
    PhotoLoadListener loadListener;

    private TimelineLoadTask loadTask;

    public PhotoLoadController(PhotoViewerActivity activity)
    {
        this.activity = activity;
        this.loadListener = new PhotoLoadListener(activity, new ToastHelper(), LoadMode.OVERLAY);
    }

    // ///////////////////////////////////////////////////////////////////////////////

    public final void startLoad(ActionType actionType)
    {
        // Each call replaces loadTask, so cancelLoad reaches only the most recently started task.
        loadTask = new TimelineLoadTask(PostSource.PHOTOVIEWER, activity.post, actionType, new LoadResultListener(this));
        loadTask.execute();
    }

    public final void cancelLoad()
    {
        AsyncTaskUtils.cancelTask(loadTask);
    }
}
