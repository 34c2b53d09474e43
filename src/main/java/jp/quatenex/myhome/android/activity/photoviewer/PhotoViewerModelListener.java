/*
 * Receives loaded user info for ActivityController and stores it on PhotoViewerActivity.
 */
package jp.quatenex.myhome.android.activity.photoviewer;

import android.view.View;

import jp.quatenex.myhome.android.model.UserRelation;

import unnamed.UserInfoCallback;

/**
 * Stores the loaded user info on the activity and refreshes the viewer UI.
 */
final class PhotoViewerModelListener implements UserInfoCallback
{
    final ActivityController controller;

    PhotoViewerModelListener(ActivityController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onUserInfoLoaded(UserRelation userInfo)
    {
        // photoModel is stored before paging is re-evaluated and the page info and post are bound;
        // after that the overlay panel is shown. viewerState is not changed here.
        PhotoViewerActivity activity = controller.activity;
        activity.photoModel = userInfo;
        activity.updatePagingEnabled();
        activity.viewerUi.updatePageInfo();
        activity.viewerUi.bindPost();
        activity.viewerUi.overlayPanel.setVisibility(View.VISIBLE);
    }
}
