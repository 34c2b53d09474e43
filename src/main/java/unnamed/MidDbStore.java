/*
 * Keeps a local table of mid strings and joins it against a second SQLite database attached under
 * the alias linedb, whose file is named after the current profile's mid. helper.initialized
 * records whether that attach is in place. queryJoinedMids attaches on demand through
 * attachLineDb, and detachLineDb undoes the attach and clears the flag. Every method is static
 * synchronized, so the attach state, the mids table and the flag are changed by one thread at a
 * time.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.List;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ProfileField;
import jp.quatenex.line.android.common.access.UserProfileSource;

public final class MidDbStore {
    /**
     * Writes all mids in one transaction. replace overwrites a row that clashes on a unique key
     * instead of failing, and -1 means the row could not be written.
     */
    public static final synchronized void replaceMids(MidsDatabaseHelper helper, List<String> mids) {
        SQLiteDatabase db = helper.getWritableDatabase();
        
        db.beginTransaction();
        try {
            // One ContentValues is reused and cleared for each mid, so no column carries over from
            // the previous row.
            ContentValues values = new ContentValues();

            for (String mid : mids) {
                values.clear();
                values.put("mid", mid);
                
                if (db.replace("mids", null, values) == -1) {
                    // Throwing here skips setTransactionSuccessful, so endTransaction rolls back
                    // every mid written so far in this call.
                    throw new Exception("mid replace failed");
                }
            }
            
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // sneakyThrow rethrows the original exception unchanged, including the checked one
            // above, without wrapping it. The throw keyword only satisfies the compiler.
            throw sneakyThrow(e);
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * Deletes every row, since the where clause is null.
     */
    public static final synchronized void clearMids(MidsDatabaseHelper helper) {
        helper.getWritableDatabase().delete("mids", null, null);
    }
    
    private static final synchronized void attachLineDb(Context context, MidsDatabaseHelper helper) {
        // The attach happens once per helper. A failure is logged and leaves initialized false, so
        // the next query tries again.
        if(!helper.initialized) {
            SQLiteDatabase db = helper.getReadableDatabase();
            UserProfileSource profile = ObsMediaFacade.getService().getProfileSource();

            try {
                // The attached file is the app database named by the profile's mid.
                File private_path = context.getDatabasePath(profile.getMid());
                String sql = "attach database '" + private_path + "' as linedb";

                Logger.debugTrace(sql);
                db.execSQL(sql);

                helper.initialized = true;
            } catch (Exception e) {
                Logger.debugTrace(e);
            }
        }
    }
    
    public static final synchronized void detachLineDb(MidsDatabaseHelper helper) {
        // Only detaches what attachLineDb attached. On failure the flag stays true.
        if(helper.initialized) {
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                String sql = "detach database 'linedb'";
                db.execSQL(sql);

                helper.initialized = false;
            } catch (Exception e) {
                Logger.debugTrace(e);
            }
        }
    }
    
    /**
     * Aliases mid to _id so the cursor can back a CursorAdapter. The caller owns the returned open
     * cursor. Only rows with hidden 0 and status NORMAL (friends) are kept, sorted by name ignoring case.
     */
    public static final synchronized Cursor queryJoinedMids(Context context, MidsDatabaseHelper helper, List<String> projections) {
        SQLiteDatabase db = helper.getReadableDatabase();
        UserProfileSource profile = ObsMediaFacade.getService().getProfileSource();

        // If the attach did not succeed, linedb is unknown to this connection and rawQuery fails
        // on the join.
        attachLineDb(context, helper);
        
        StringBuilder sb = new StringBuilder();
        sb.append("select mid as _id, ");

        // An empty list selects every column of both tables. Otherwise each name is prefixed with
        // c., so [name, status] gives "c.name,c.status".
        if (CollectionUtils.isEmpty(projections)) {
            sb.append(" * ");
        } else {
            for(int i=0; i<projections.size(); i++) {
                sb.append("c.").append(projections.get(i));
                if (i < projections.size()-1) sb.append(",");
            }
        }
        
        // Table and column names come from the profile source at run time, so the SQL text varies
        // per profile. Only the status value is bound as a parameter.
        sb.append(
            " from mids m join linedb." + profile.getDisplayName() + " c on m.mid=c." + profile.getProfileField(ProfileField.MID) + 
            " where c." + profile.getProfileField(ProfileField.HIDDEN) + "=0 and c." + profile.getProfileField(ProfileField.STATUS) + "=?" +
            " order by c." + profile.getProfileField(ProfileField.NAME) + " collate nocase asc"
        );

        Logger.debugTrace(sb.toString());
        return db.rawQuery(sb.toString(), new String[]{String.valueOf(ContactStatus.NORMAL.code)});
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
