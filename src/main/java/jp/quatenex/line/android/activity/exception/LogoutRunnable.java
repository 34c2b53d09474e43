/*
 * Performs a logout on the calling thread. It stores the account-switching flag, clears the last
 * selected member, blocks on the logout result and resets the session. It then hands off to
 * LogoutCompleteRunnable on the UI thread.
 */
package jp.quatenex.line.android.activity.exception;

import unnamed.AppContext;
import unnamed.KeyValueBatch;
import unnamed.SettingKey;

final class LogoutRunnable
    implements Runnable
{
    final BaseTwoSelectionActivity activity;
    final boolean includeLastSelected;

    LogoutRunnable(BaseTwoSelectionActivity activity1)
    {
        super();
        activity = activity1;
        // Always true, so the last selected member is always cleared and the account list is
        // always notified.
        includeLastSelected = true;
    }

    @Override
    public final void run()
    {
        KeyValueBatch updater = new KeyValueBatch();
        updater.putFlag(SettingKey.IS_SWITCHING_LINE_AT_ACCOUNT);
        if(includeLastSelected)
            updater.putNull(SettingKey.LAST_SELECTED_MID);
        // The settings are written before logout starts, so they are stored even if the request
        // fails.
        AppContext.getSettings().putAll(updater); //Apply updates
        try {
            AppContext.getAccountService().logout(true, false).getResult();
        } catch(Exception exception) {
            // a failed request does not stop the relaunch
        }
        // The session is reset and the relaunch is posted whether or not logout succeeded.
        AppContext.getAccountService().resetSession();
        activity.runOnUiThread(new LogoutCompleteRunnable(this));
    }
}
