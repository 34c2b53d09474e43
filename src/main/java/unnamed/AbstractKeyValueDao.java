/*
 * Implements KeyValueDao's read, write and delete calls against the kv table defined by
 * KeyValueTable, so subclasses such as KeyValueStoreImpl need no code of their own. Each call
 * takes an open SQLiteDatabase from the caller and runs one query builder chain on
 * KeyValueTable.TABLE. Cursors opened by the reads are closed in finally blocks before the method
 * returns.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractKeyValueDao implements KeyValueDao    {
    
    @Override
    public final String getValue(SQLiteDatabase db, String key)    {
        Cursor c = null;
        try    {
            c = KeyValueTable.TABLE.select(db).where(KeyValueTable.KEY.getWhereClause(), new String[] {key}).query();

            // Only the first matching row is read, so a missing key and a stored null both come
            // back as null.
            if (c.moveToFirst())    {
                return KeyValueTable.VALUE.getString(c);
            }
        }    finally    {
            if (c != null)    {
                c.close();
            }
        }

        return null;
    }

    @Override
    public final Map getValues(SQLiteDatabase db, Collection keys)    {
        final Map m = new HashMap();
        
        if (keys != null && keys.size() > 0)    {
            // The elements must be Strings, because toArray into a String[] throws
            // ArrayStoreException otherwise. The same array is also passed as the bound arguments
            // for the IN placeholders.
            final String[] kk = (String[]) keys.toArray(new String[0]);
            Cursor c = null;

            try    {
                c = KeyValueTable.TABLE.select(db).where(SqlUtils.buildInClause(KeyValueTable.KEY.name, kk), kk).query();
                if (c.moveToFirst())    {
                    do {
                        // Keys with no row are simply absent from the map, and duplicate keys in
                        // the input yield one entry.
                        m.put(KeyValueTable.KEY.getString(c), KeyValueTable.VALUE.getString(c));
                    } while (c.moveToNext());
                }
            }    finally    {
                if (c != null)    {
                    c.close();
                }
            }
        }
        
        return m;
    }
    
    @Override
    public final boolean saveValue(SQLiteDatabase db, String key, String value)    {
        // Tries an update first and inserts only when no row changed. For example, a new key
        // updates 0 rows and then is inserted. The result is false only if that insert reports -1.
        return KeyValueTable.TABLE.update(db).where(KeyValueTable.KEY.getWhereClause(), new String[] {key})
            .putValue(KeyValueTable.VALUE, (Object) value).execute() != 0
            || KeyValueTable.TABLE.insert(db).putValue(KeyValueTable.KEY, key)
                .putValue(KeyValueTable.VALUE, value).insert() != -1;
    }

    @Override
    public final void deleteValue(SQLiteDatabase db, String key)    {
        KeyValueTable.TABLE.delete(db).where(KeyValueTable.KEY.getWhereClause(), new String[] {key}).execute();
    }

}
