/*
 * Dialog cancel listener that, once the dialog is cancelled, first tells the gallery fragment
 * activity that loading is complete and then calls ControllerFacade.initialize.
 */
package jp.quatenex.gallery.android.activity;

import android.content.DialogInterface;

import unnamed.ControllerFacade;

final class BaseGalleryCancelListener implements DialogInterface.OnCancelListener {
    final BaseGalleryFragmentActivity activity;

    BaseGalleryCancelListener(BaseGalleryFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.onLoadComplete();
        ControllerFacade.initialize();
    }
}
