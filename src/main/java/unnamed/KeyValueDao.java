/*
 * Contract for string key-value storage on a database the caller supplies, implemented by
 * AbstractKeyValueDao against the kv table.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.Map;

public interface KeyValueDao
{
    String     getValue(SQLiteDatabase db, String key);
    
    Map        getValues(SQLiteDatabase db, Collection keys);
    
    boolean    saveValue(SQLiteDatabase db, String key, String value);
    
    void       deleteValue(SQLiteDatabase db, String key);
            
}
