/*
 * Receives the sticker picked in the dialog opened from PostWriteMenu. It starts PostWriteActivity
 * on the menu's activity with WriteParams carrying only that sticker, and then dismisses the
 * dialog.
 */
package jp.quatenex.myhome.android.view;

import android.app.Dialog;

import jp.quatenex.line.android.common.access.StickerClickListener;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.myhome.android.activity.write.PostWriteActivity;
import jp.quatenex.myhome.android.activity.write.WriteParams;

final class StickerSelectListener implements StickerClickListener {
    final PostWriteMenu owner;

    StickerSelectListener(PostWriteMenu menu) {
        this.owner = menu;
    }

    public final void onClickSticker(Dialog dialog, StickerInfo sticker) {
        WriteParams params = new WriteParams();
        params.sticker = sticker;
        PostWriteActivity.start(owner.activity, params);
        dialog.dismiss();
    }
}
