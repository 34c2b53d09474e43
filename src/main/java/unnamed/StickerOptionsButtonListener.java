/*
 * Placeholder click handler that opens a one-item dialog whose choice StickerOptionsDialogListener
 * handles; setCanceledOnTouchOutside is applied to the dialog that show returns, so tapping
 * outside closes it.
 */
package unnamed;

import jp.quatenex.line.android.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class StickerOptionsButtonListener implements View.OnClickListener {
    final StickerChatItem owner;

    StickerOptionsButtonListener(StickerChatItem stickerChatItem) {
        this.owner = stickerChatItem;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        new AlertDialog.Builder(context)
            .setItems(new CharSequence[]{context.getString(R.string.can_not_display_chatting_sticker)},
                    new StickerOptionsDialogListener(this))
            .show()
            .setCanceledOnTouchOutside(true);
    }
}
