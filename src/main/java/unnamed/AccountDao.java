/*
 * Declares the operations the account table needs: reads of all rows or by mid, bulk updates
 * reported as booleans, shifting of order numbers, inserts keyed by mid and deletes of several
 * mids at once.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public interface AccountDao    {

    Cursor queryAll(SQLiteDatabase db);

    Cursor queryByMid(SQLiteDatabase db, String mid);
    
    Cursor query(SQLiteDatabase db, Column ...columns);

    void deleteByMids(SQLiteDatabase db, String ...mids);

    boolean existsForMid(SQLiteDatabase db, String mid, List values);
    
    boolean existsAll(SQLiteDatabase db, List values);
    
    void incrementOrderNums(SQLiteDatabase db);

    void insertForMid(SQLiteDatabase db, String mid, List values);
}
