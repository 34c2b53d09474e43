/*
 * Positive answer of the second confirmation. It shares the paths held by
 * ExportConfirmClickListener through the owning ChatSettingsActivity's shareChatHistory.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

final class ShareAfterConfirmListener implements DialogInterface.OnClickListener {
    final ExportConfirmClickListener parent;
    ShareAfterConfirmListener(ExportConfirmClickListener parent) {
        this.parent = parent;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.owner.activity.shareChatHistory(parent.filePaths);
    }
}
