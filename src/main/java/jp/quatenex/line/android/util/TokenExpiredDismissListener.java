/*
 * Dismiss callback for the token-expired dialog built in ErrorDialogs; in the main process it
 * resets the AppContext session in place, and in any other process it resets the account service
 * session and restarts the app.
 */
package jp.quatenex.line.android.util;

import android.content.Context;
import android.content.DialogInterface;

import com.linecorp.lineat.android.ProcessUtils;

import unnamed.AccountService;
import unnamed.AppContext;

/**
 * cms token expired のダイアログが消えた時に実行
 */
final class TokenExpiredDismissListener implements DialogInterface.OnDismissListener
{
    final Context context;

    TokenExpiredDismissListener(final Context context)
    {
        this.context = context;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        final AccountService session = AppContext.getAccountService();
        // The branch chooses between an in-place reset and a full restart, so only the non-main
        // path uses the account service fetched above.
        if (ProcessUtils.isMainProcess()) {
            AppContext.getSession().reset();
        } else {
            session.resetSession();
            ProcessUtils.restartApp();
        }
    }
}
