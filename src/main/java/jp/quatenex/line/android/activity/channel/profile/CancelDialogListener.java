/*
 * Passes the image-selection dialog's cancel event to the profile activity's cancelImageSelection,
 * the same handling an unknown button index gets in the choice dialog.
 */
package jp.quatenex.line.android.activity.channel.profile;

import android.content.DialogInterface;

/**
 * 画像選択ポップアップでキャンセルした場合
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ChangeLineProfileActivity activity;

    CancelDialogListener(ChangeLineProfileActivity activitychangelineprofileactivity) {
        super();
        activity = activitychangelineprofileactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        activity.cancelImageSelection();
    }
}
