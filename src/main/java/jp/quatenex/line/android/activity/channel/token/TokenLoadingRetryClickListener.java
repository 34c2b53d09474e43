/*
 * Button handler for the unknown-error dialog. Any button finishes the activity that the owning
 * action listener refers to.
 */
package jp.quatenex.line.android.activity.channel.token;

import android.content.DialogInterface;

final class TokenLoadingRetryClickListener implements DialogInterface.OnClickListener {
    final TokenLoadingActionListener owner;

    TokenLoadingRetryClickListener(TokenLoadingActionListener tokenloadingactionlistener) {
        owner = tokenloadingactionlistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.finish();
    }
}
