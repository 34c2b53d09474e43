package unnamed;

import com.linecorp.lineat.android.ResultLatch;

/** The signed-in session as the account service keeps it. */
public final class AuthSession {

    /** The start's latch: the account service builds its provider over it, which counts it down when ready. */
    public final void addListener(ResultLatch latch) {
        AppContext.getAccountService().initProvider(latch);
    }

    /**
     * After a CMS token expired: the chosen account's session is reset (AccountService.resetSession). Before an
     * account is chosen (a sign-in) the account service keeps no session, and the next sign-in issues new tokens.
     */
    public final void reset() {
        if (AppContext.getSettings().getLastSelectedMid() != null) {
            AppContext.getAccountService().resetSession();
        }
    }

    public final String getMid() {
        return AppContext.getAccountService().getCurrentMid();
    }

    public final String getId() {
        return getMid();
    }

    public final String getAccessToken() {
        return AppContext.getAccountService().getAccessToken();
    }

    /** Stand-in: no pause state for sync is in the tree, so sync never counts as paused. */
    public final boolean isSyncPaused() {
        return false;
    }

    /** Keeps the account's at_cc cookie of the default channel with its expiry (AccountService.saveAuthECode). */
    public final void saveAtCcCookie(String mid, String atCc, long expiryMillis) {
        AppContext.getAccountService().saveAuthECode(mid, atCc, expiryMillis);
    }

    /** Only the account's owner may change its settings; an account not in the account table may not. */
    public final boolean isSettingChangeAllowed() {
        android.database.Cursor cursor = ServiceRegistry.getSyncService().queryByMid(DatabaseManager.getReadableDatabase(DbType.COMMON_MAIN), getMid());
        try {
            return cursor.moveToFirst() && AccountTable.USER_IS_OWNER.readBoolean(cursor);
        } finally {
            cursor.close();
        }
    }
}
