package jp.quatenex.line.android.activity.shake;

import android.content.DialogInterface;

/**
 * Dialog button that retries the search, whichever button was pressed.
 */
final class ShakeRetryClickListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;

    ShakeRetryClickListener(ShakeActivity shakeActivity) {
        this.activity = shakeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.retrySearch();
    }
}
