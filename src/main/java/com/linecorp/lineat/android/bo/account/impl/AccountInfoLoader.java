/*
 * Background task whose result is an AccountCursor over every row the sync service returns from
 * the common main database.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.database.sqlite.SQLiteDatabase;

import unnamed.ServiceRegistry;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.AbstractLineAtTask;
import unnamed.AccountCursor;

public final class AccountInfoLoader extends AbstractLineAtTask {
    @Override
	protected final Object execute2() {
        final SQLiteDatabase database = DatabaseManager.getDatabase(DbType.COMMON_MAIN);
        return new AccountCursor(ServiceRegistry.getSyncService().queryAll(database));
    }
}
