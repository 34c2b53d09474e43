/*
 * Handles the options dialog: index 0, the only item, calls onScrollEnd on the row's callback, and
 * any other index is ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class StickerOptionsDialogListener implements DialogInterface.OnClickListener {
        final StickerOptionsButtonListener owner;

        StickerOptionsDialogListener(StickerOptionsButtonListener stickerOptionsButtonListener) {
            this.owner = stickerOptionsButtonListener;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            if (i == 0) {
                this.owner.owner.callback.onScrollEnd();
            }
        }
    }
