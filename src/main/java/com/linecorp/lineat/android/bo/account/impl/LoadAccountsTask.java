/*
 * Background task that queries the account table in the common main database through its DAO and
 * returns the cursor, still open, wrapped in a CursorResult for the caller to read.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.database.sqlite.SQLiteDatabase;

import unnamed.AsyncBoTask;
import unnamed.ContactSourceFactory;
import unnamed.ContactSourceType;
import unnamed.CursorResult;
import unnamed.LineAtAccountDao;

public final class LoadAccountsTask extends AsyncBoTask {

    @Override
    protected final Object doWork() {
        SQLiteDatabase db = ContactSourceFactory.open(ContactSourceType.COMMON_MAIN);
        LineAtAccountDao writer = LineAtAccountDao.getInstance();
        return new CursorResult(writer.query(db));
    }
}
