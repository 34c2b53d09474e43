/*
 * Handles the sticker option of PostWriteMenu. It records a tap analytics event, opens a sticker
 * picker dialog from the media service, and then hides the menu. A sticker picked in the dialog
 * goes to StickerSelectListener, which starts post writing with it.
 */
package jp.quatenex.myhome.android.view;

import android.content.Context;
import android.view.View;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.line.android.common.access.StickerPickerDialog;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

final class StickerPostClickListener implements View.OnClickListener {
    final PostWriteMenu owner;

    StickerPostClickListener(PostWriteMenu menu) {
        this.owner = menu;
    }

    public final void onClick(View v) {
        AppContext.getInstance().trackEvent(TapAnalyticsEvent.HOMETAB_TAP_POSTBUTTON_STICKERPOST);
        PostWriteMenu menu = owner;
        // The dialog's context comes from the overlay view, which exists once show has run. The
        // menu is hidden only after the dialog is shown.
        Context context = menu.overlayView.getContext();
        ObsMediaService service = ObsMediaFacade.getService();
        StickerPickerDialog d = service.createDialog(context);
        d.setStickerClickListener(new StickerSelectListener(menu));
        d.show();
        owner.hide();
    }
}
