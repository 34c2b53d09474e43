/*
 * Stores and reads rows of the members table, which pairs an owner id, a member id and an extra
 * text through MemberSchema columns. insertMember returns the new row id, or -1 on any exception.
 * getAllMembers reads every row from the main database with a select built once in the static
 * block.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MemberTable
{
    private static final String selectMembersSql;
    
    public static long insertMember(final SQLiteDatabase db, final AccountMember node) {
        long row;
        try {
            row = MemberSchema.TABLE.insert(db).putValue(MemberSchema.OWNER_ID, node.cid).putValue(MemberSchema.MEMBER_ID, node.mid).putValue(MemberSchema.EXTRA, node.displayName).execute();
        }
        catch (Exception e) {
            row = -1L;
        }
        return row;
    }
    
    public static final int deleteAllMembers(final SQLiteDatabase db) {
        // Removes every row and returns the number of rows deleted.
        return db.delete("members", null, null);
    }
    
    public static final List getAllMembers() {
        Cursor c = null;
        final List<AccountMember> nodes = new ArrayList<AccountMember>();
        final SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        try {
            c = db.rawQuery(MemberTable.selectMembersSql, null);
            while (c.moveToNext()) {
                // The AccountMember constructor receives the member id first and the owner id
                // second, while insertMember writes node.cid as the owner and node.mid as the
                // member.
                nodes.add(new AccountMember(MemberSchema.MEMBER_ID.getString(c), MemberSchema.OWNER_ID.getString(c), MemberSchema.EXTRA.getString(c)));
            }
        }
        finally {
            if (c != null) {
                try {
                    c.close();
                }
                catch (Throwable e) {
                    throw e;
                }
            }
        }
        return nodes;
    }
    
    static {
        // Each column is aliased to its own name, so the MemberSchema getters can find it in the
        // cursor by that name.
        selectMembersSql = "select c." + MemberSchema.OWNER_ID.name + " " + MemberSchema.OWNER_ID.name + ",c." + MemberSchema.MEMBER_ID.name + " " + MemberSchema.MEMBER_ID.name + ",c." + MemberSchema.EXTRA.name + " " + MemberSchema.EXTRA.name + " from " + MemberSchema.TABLE.name + " c";
    }
}
