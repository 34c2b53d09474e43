/*
 * Click listener that removes the activity's current view from its container and then calls
 * refresh(true) on the viewer activity.
 */
package jp.quatenex.line.android.activity.test;

import android.view.View;

final class RemoveViewClickListener implements android.view.View.OnClickListener
{
    final TestDatabaseViewerActivity activity;
    
    RemoveViewClickListener(TestDatabaseViewerActivity debugactivity)
    {
        super();
        activity = debugactivity;
    }

    public final void onClick(View view)
    {
        // Removal comes first so the refresh runs on a container that no longer holds that view.
        activity.container.removeView(activity.currentView);
        activity.refresh(true);
    }
}
