/*
 * Handles the photo option of PostWriteMenu. It records a tap analytics event, asks the menu's
 * gallery helper to open the gallery, and then hides the menu. Results for other request codes are
 * later passed to that same helper by PostWriteMenu.handleActivityResult.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

import jp.quatenex.myhome.android.activity.write.GalleryHelperForWriting;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class PhotoPostClickListener implements View.OnClickListener {
    final PostWriteMenu owner;

    PhotoPostClickListener(PostWriteMenu menu) {
        owner = menu;
    }

    public final void onClick(View v) {
        AppContext.getInstance().trackEvent(TapAnalyticsEvent.HOMETAB_TAP_POSTBUTTON_PHOTOPOST);
        GalleryHelperForWriting galleryHelper = owner.attachmentManager;
        galleryHelper.startLineGallery(true, 20, 0);
        owner.hide();
    }
}
