/*
 * Handles the Yes answer of the save-location dialog from ExportShareProgressListener by opening a
 * second confirm dialog, whose listener, ShareAfterConfirmListener, shares the stored paths.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;

import java.util.List;

import jp.quatenex.line.android.common.view.CommonDialogs;

final class ExportConfirmClickListener implements DialogInterface.OnClickListener {
    final ExportShareProgressListener owner;
    /**
     * Paths built by ExportShareProgressListener and read back by ShareAfterConfirmListener when
     * sharing.
     */
    final List filePaths;

    ExportConfirmClickListener(ExportShareProgressListener activity, List list) {
        this.owner = activity;
        this.filePaths = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommonDialogs.showConfirmDialog(owner.activity, null, owner.activity.getString(2131165598),
                new ShareAfterConfirmListener(this));
    }
}
