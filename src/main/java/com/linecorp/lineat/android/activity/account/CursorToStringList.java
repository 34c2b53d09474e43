/*
 * Func1 singleton that maps an AccountCursor to the list of its ids, dropping empty ones; a null
 * cursor yields an empty list.
 */
package com.linecorp.lineat.android.activity.account;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AccountCursor;
import kotlin.collections.EmptyList;
import rx.functions.Func1;

final class CursorToStringList<T, R> implements Func1<T, R> {
    public static final CursorToStringList INSTANCE;

    static {
        INSTANCE = new CursorToStringList();
    }

    CursorToStringList() {
    }

    // Reads every id from the cursor, closes it, and keeps the non-empty ids
    private static List<String> extractNonEmpty(AccountCursor accountCursor) {
        List<String> ids;
        if (accountCursor != null) {
            Cursor cursor = (Cursor) accountCursor;
            // Sizing the list to getCount avoids regrowth. The id getter is called on the same
            // object cast back to AccountCursor, so it reads the row the cursor is on after
            // moveToFirst or moveToNext.
            ArrayList<String> destination = new ArrayList<>(cursor.getCount());
            try {
                if (cursor.moveToFirst()) {
                    do {
                        ((Collection<String>) destination).add(((AccountCursor) cursor).getId());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // On an Exception the close is attempted but its own failure is dropped, so the
                // original exception is the one rethrown; any other Throwable closes and rethrows
                // directly.
                try {
                    cursor.close();
                } catch (Exception closeError) {
                }
                throw e;
            } catch (Throwable t) {
                cursor.close();
                throw t;
            }
            // Closes on the normal path; the catch blocks above close on the failing paths.
            cursor.close();
            ids = destination;
        } else {
            ids = (List) EmptyList.INSTANCE;
        }
        Collection<String> nonEmpty = new ArrayList<>();
        // TextUtils.isEmpty is true for null and for "", so ids ["a", "", null, "b"] give ["a",
        // "b"].
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                nonEmpty.add(id);
            }
        }
        return (List<String>) nonEmpty;
    }

    @Override
    public final R call(T obj) {
        // The input must be an AccountCursor or null; anything else fails the cast with
        // ClassCastException.
        return (R) extractNonEmpty((AccountCursor) obj);
    }
}
