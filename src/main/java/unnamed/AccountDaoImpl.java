/*
 * Runs AccountDao's operations on the account table through the query builders of
 * AccountTable.TABLE, and the caller must close the cursors it returns. Rows are found by mid and
 * listed in order_num order, and the two prebuilt SQL fragments are used only by
 * incrementOrderNums.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class AccountDaoImpl implements AccountDao    {

    // order_num = order_num + 1
    private final String orderNumPlusOne = AccountTable.ORDER_NUM.name + '+' + "1";

    // order_num > ?
    private final String orderNumGreaterThan = AccountTable.ORDER_NUM.name + '>' + '?';

    @Override
    public final Cursor queryAll(SQLiteDatabase db)    {
        return AccountTable.TABLE.select(db).orderBy(AccountTable.ORDER_NUM.name).query();
    }

    @Override
    public final Cursor queryByMid(SQLiteDatabase db, String mid)    {
        return AccountTable.TABLE.select(db).where(AccountTable.MID.getWhereClause(), new String[] {mid}).query();
    }

    @Override
    public final Cursor query(SQLiteDatabase db, Column ...columns)    {
        final SelectQuery q = AccountTable.TABLE.select(db).orderBy(AccountTable.ORDER_NUM.name);

        // Every given column is added
        for (int i = 0; i < columns.length; i++)    {
            final Column c = columns[i];
            if (c != null)    {
                q.addColumn(c);
            }
        }

        return q.query();
    }

    @Override
    public final boolean existsForMid(SQLiteDatabase db, String mid, List values)    {
        // This writes values to the row for mid and returns true when at least one row changed, so
        // false means no row has that mid.
        return AccountTable.TABLE.update(db).putAll(values).where(AccountTable.MID.getWhereClause(), new String[] {mid}).execute() > 0L;
    }
    
    @Override
    public final boolean existsAll(SQLiteDatabase db, List values)    {
        // With no where clause the values go to every account row, and the result is true when the
        // table had any row.
        return AccountTable.TABLE.update(db).putAll(values).execute() > 0L;
    }
    
    @Override
    public final void incrementOrderNums(SQLiteDatabase db)    {
        // Only rows with order_num above 0 are shifted, and rows at 0 or below keep their number.
        AccountTable.TABLE.update(db).putString(AccountTable.ORDER_NUM, orderNumPlusOne)
            .where(orderNumGreaterThan, new String[] {"0"}).execute();
    }

    @Override
    public final void insertForMid(SQLiteDatabase db, String mid, List values)    {
        // mid is put first, then each element of values, which must be a FieldValue or the cast
        // below throws ClassCastException.
        final InsertQuery q = AccountTable.TABLE.insert(db).putValue(AccountTable.MID, mid);
        
        for (Object o : values)    {
            q.put((FieldValue) o);
        }

        q.insertOrThrow();
    }

    @Override
    public final void deleteByMids(SQLiteDatabase db, String ...mids)    {
        if (mids == null || mids.length <= 0)    {
            return ;
        }
        
        final StringBuilder w = new StringBuilder(AccountTable.MID.name);
        w.append(' ').append("IN").append(' ').append('(');

        // Appends one placeholder and comma per mid. For three mids this builds mid IN (?,?,?, and
        // trimming the last comma and adding the closing bracket gives mid IN (?,?,?).
        for (int i = 0, il = mids.length - 1; i <= il; i++)    {
            w.append('?').append(',');
        }

        w.setLength(w.length() - 1);
        w.append(')');
        AccountTable.TABLE.delete(db).where(w.toString(), mids).execute();
    }
}
