package jp.quatenex.myhome.android.activity.photoviewer;

/**
 * Loads the viewer's user info and holds the activity for the viewer's tasks.
 */
public final class ActivityController
{
    final PhotoViewerActivity activity;

    ActivityController(PhotoViewerActivity activity)
    {
        this.activity = activity;
    }

    final void release()
    {
        activity.viewerUi.loadController.cancelLoad();
    }
}
