/*
 * Rx mapping function that turns a cursor of one-value rows into a list of its non-empty strings
 * in cursor order. call casts its argument to CursorRow and passes it to toNonEmptyStrings, and a
 * null argument yields an empty list.
 */
package com.linecorp.lineat.android.activity.account;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.CursorRow;
import kotlin.collections.EmptyList;
import rx.functions.Func1;

final class CursorStringListMapper<T, R> implements Func1 {
    public static final CursorStringListMapper INSTANCE = new CursorStringListMapper<>();

    CursorStringListMapper() {
    }

    // Reads the value of every row, closes the cursor and keeps only the non-empty values.
    private static List<String> toNonEmptyStrings(CursorRow cursorRow) {
        List values;
        if (cursorRow != null) {
            // The same object serves as an Android Cursor for moving between rows and as a
            // CursorRow for reading the current row's value.
            Cursor cursor = (Cursor) cursorRow;
            // getCount sizes the list up front; a 3-row cursor starts the list with capacity 3.
            List arrayList = new ArrayList(cursor.getCount());
            // Set when the catch block has already closed the cursor, so the finally block does
            // not close it a second time.
            boolean closed = false;
            try {
                if (cursor.moveToFirst()) {
                    do {
                        arrayList.add(((CursorRow) cursor).getValue());
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                closed = true;
                try {
                    // A failure while closing is ignored so that the original reading exception is
                    // the one rethrown.
                    cursor.close();
                } catch (Exception ignored) {
                }
                throw e;
            } finally {
                if (!closed) {
                    cursor.close();
                }
            }
            values = arrayList;
        } else {
            // Null input skips the cursor work and filters an empty list instead.
            values = (List) EmptyList.INSTANCE;
        }
        Iterable<String> iterable = (Iterable) values;
        Collection arrayList2 = new ArrayList();
        for (String str : iterable) {
            // isEmpty drops both null and zero-length values; rows "a", "" and null give a list
            // holding only "a".
            if (!TextUtils.isEmpty(str)) {
                arrayList2.add(str);
            }
        }
        return (List) arrayList2;
    }

    @Override
    public final Object call(Object obj) {
        return toNonEmptyStrings((CursorRow) obj);
    }
}
