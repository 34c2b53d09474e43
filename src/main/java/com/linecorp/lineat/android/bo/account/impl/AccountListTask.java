package com.linecorp.lineat.android.bo.account.impl;

import unnamed.AbstractLineAtTask;
import unnamed.AccountCursor;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ServiceRegistry;

/**
 * Reads the stored business accounts, in their order; the caller closes the cursor.
 */
final class AccountListTask extends AbstractLineAtTask {

    @Override
    protected final Object execute2() {
        return new AccountCursor(ServiceRegistry.getSyncService().queryAll(DatabaseManager.getSharedReadableDatabase(DbType.COMMON_MAIN)));
    }
}
