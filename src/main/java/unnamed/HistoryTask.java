/*
 * Background task that runs one HistoryRequest against the main database's history table. It adds
 * or refreshes an entry, lists recent entries, counts rows per category, or deletes sticon entries
 * by package. Each history kind stores its key as a string: a sticker id, "packageId_sticonCode",
 * or a kaomoji key. getHistories parses these strings back. Adds run in a transaction that also
 * calls deleteOldest with a per-type limit of 80 or 20. The shared factory lets
 * StickerHistoryManager's TaskCache create these tasks.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.access.StickerType;
import jp.quatenex.line.android.model.SticonKey;

public final class HistoryTask extends ListenableTask
{
    /**
     * Used by StickerHistoryManager to build its TaskCache.
     */
    protected static TaskFactory taskFactory = new HistoryTaskFactory(); ;

    HistoryTask(HistoryRequest request) {
        super(request);
    }

    @Override
    protected final void onCancelRequested(boolean mayInterruptIfRunning) {}

    @Override
    protected final Object doInBackground(Object input) {
        HistoryResult result = null;
        SQLiteDatabase db = null;
        HistoryRequest request2 = (HistoryRequest) input;
        if (request2 == null) throw new IllegalArgumentException("Request is null.");
        switch (request2.requestType)
        {
            default:
                throw new IllegalArgumentException((new StringBuilder("RequetType was unknwon. requestType=")).append(request2.requestType).toString());
            case ADD:
                result = HistoryTask.addHistory(request2);
                break;
            case GET_HISTORIES:
                result = HistoryTask.getHistories(request2);
                break;
            case GET_COUNT:
                result = new HistoryResult();
                // Counting only reads, so the readable database is enough.
                db = DatabaseManager.getReadableDatabase(DbType.MAIN);
                switch (request2.type)
                {
                    case KAOMOJI:
                    {
                        result.count = FriendQueries.countRows(db, HistoryCategory.KAOMOJI);
                        
                        break;
                    }

                    case STICKER:
                    {
                        result.count = FriendQueries.countRows(db, HistoryCategory.STICKER);
                        
                        break;
                    }
                    
                    case STICON: 
                    {
                        result.count = FriendQueries.countRows(db, HistoryCategory.STICON);
                        
                        break;
                    }
                }
                break;
            case DELETE_STICON_HISTORY_BY_PACKAGE_ID:
                String chatQuery;
                String[] args;
                result = new HistoryResult();

                // Without a sticonId nothing is deleted, and count stays 0.
                SticonKey sticon = request2.sticonId;
                if (sticon != null) {
                    db = DatabaseManager.getWritableDatabase(DbType.MAIN);
                    // In '$_', the '$' escapes the LIKE underscore wildcard, so only keys that
                    // start with the package id and a literal underscore match. For example,
                    // packageId 12 gives "12$_%", which matches "12_5" but not "123_5".
                    chatQuery = HistoryTable.type.selection() + " and " + HistoryTable.key.name + " like ? escape '$'";
                    args = new String[] {String.valueOf(HistoryCategory.STICON.getValue()), sticon.packageId + "$_%"};
                    result.count = HistoryTable.historyTable.delete(db).where(chatQuery, args).execute();
                }
                break;
        }
       
 
        return result;
    }   
    /**
     * Builds the stored key and the row limit from the request type. It then opens a transaction,
     * refreshes the timestamp of an existing row or inserts a new one, and trims the category with
     * deleteOldest. The result always has count 1, including when a sticon add is skipped.
     */
    private static HistoryResult addHistory(HistoryRequest request)
    {
    	int limit;
        HistoryCategory historyType = null;
        SQLiteDatabase db = null;
        String historyKey = null;
        
        try
        {
            try
            {
        	switch(request.type)
            {
        	
             case STICKER: 
            	// Sticker keys are the decimal sticker id. queryStickers joins on this value.
            	historyKey = String.valueOf(request.stickerId);
                historyType = HistoryCategory.STICKER;
                limit = 80;
            	break;
        	case STICON: 
        	   
        	   SticonKey sticonId = request.sticonId;
        	   // For example, package 3 and code 7 give the key "3_7". getHistories later splits
        	   // this on the underscore.
        	   historyKey = sticonId.packageId+"_"+sticonId.sticonCode; 
        	   historyType = HistoryCategory.STICON;
        	   limit = 80;
        		
        		break;
        	case KAOMOJI: 
        		
        		historyKey =  request.kaomojiKey;  
        	    historyType = HistoryCategory.KAOMOJI;
        		limit = 20;
        		break;
        		// The default case leaves historyKey null, so the check below throws
        		// IllegalArgumentException.
        		default: limit = 80;break;

        	
            }
            }
            catch (Throwable e)
            {
                // A failure here, such as a null sticonId, clears historyType. The null check
                // below then turns it into IllegalArgumentException.
                historyType = null;
                limit = 0;
            }
           
            
            if(historyKey == null || historyType == null){
            	throw new IllegalArgumentException("HistoryType or HistoryKey is null.");
            }
            
            db = DatabaseManager.getWritableDatabase(DbType.MAIN);

            try
            {
                // endTransaction in the finally block rolls back all changes unless
                // setTransactionSuccessful was reached.
                db.beginTransaction();
            	boolean addEnabled = true;
            	if (request.type == HistoryType.STICON) {
            		
            		// A sticon entry is recorded only when its package row exists and orderNum is
            		// at least 0. A missing row or the default of -1 skips the add.
            		Cursor cursor1 = ChangeNotifier.queryByIndex(db, request.sticonId.packageId);
            		try {
            		 	if (cursor1.moveToFirst())
            			{
            				addEnabled = SticonPackageTable.orderNum.getInt(cursor1, -1) >= 0;
            			}
            		 	else
            		 	{
            		 		addEnabled = false;
            		 	}
            		}
            		
            	
            		finally {
            		 	if (cursor1 != null) {cursor1.close();}
            		}
            	}
            	if (addEnabled) {
                String otherSelection;
           
            	String[] args1;
                boolean exists;
                Cursor cursor = null;
           	
           	
           	    // Selects the single row of this category and key. The same selection and
           	    // arguments are reused for the update.
           	    otherSelection = HistoryTable.type.selection() + " AND " + HistoryTable.key.selection();
           	    args1 = (new String[] {String.valueOf(historyType.getValue()), historyKey});

           	    try {
           	        cursor = HistoryTable.historyTable.select(db).column(HistoryTable.updatedAt).where(otherSelection, args1).execute();
           	        exists = cursor.moveToFirst();
           	    } 
           	    finally {
           	        if (cursor != null) {cursor.close();}
           	    }

           	    // An existing row only gets a new updatedAt, so each key keeps one row and moves
           	    // to the front of the updatedAt order.
           	    if (exists) {
           	    HistoryTable.historyTable.update(db).set(HistoryTable.updatedAt, new Date(System.currentTimeMillis())).where(otherSelection, args1).execute();
           	    } 
           	    else {
           	    HistoryTable.historyTable.insert(db).value(HistoryTable.type, Integer.valueOf(historyType.getValue())).value(HistoryTable.key, historyKey).value(HistoryTable.updatedAt, new Date(System.currentTimeMillis())).execute(); 
           	    }
            	    
           	    // Called inside the same transaction, so the new row and the trim to the per-type
           	    // limit commit together.
           	    FriendQueries.deleteOldest(db, historyType, limit);
                db.setTransactionSuccessful();            	
                
            	} //end of addEnabled
            }
            finally {db.endTransaction();}
        }
        catch (Throwable t)
        {
            // Rethrows any failure, checked or not, unchanged to the task's caller, including the
            // IllegalArgumentException above.
            throw HistoryTask.<RuntimeException>sneakyThrow(t);
        }
        
        HistoryResult result = new HistoryResult();
        result.count = 1;
        return result ;
 
        
    }
    
    
    /**
     * Only the list field that matches the type is filled. Other types get an empty result with
     * null lists.
     */
    private static HistoryResult getHistories(HistoryRequest request) {
		
        HistoryResult result = new HistoryResult();
        SQLiteDatabase db = DatabaseManager.getReadableDatabase(DbType.MAIN);

        switch(request.type) {
	    
	        // Kaomoji history is read with limit 20 and sticon history with limit 80, matching the
	        // limits used when adding.
	        case KAOMOJI: {result.kaomojis = FriendQueries.queryList(db, HistoryCategory.KAOMOJI, 20);break;} 
	        case STICKER: {result.stickers = HistoryTask.queryStickers(db);break;}
	        case STICON: {
	            List rawList = FriendQueries.queryList(db, HistoryCategory.STICON, 80);
	            List sticons = new ArrayList();
       	 
	            // Each stored key such as "3_7" becomes SticonKey(3, 7). Keys whose parts are not
	            // integers are skipped.
	            for (String str : (List<String>) rawList) {
                         
		            try {                 
		                String[] state = str.split("[_]");
                        int packageId = Integer.parseInt(state[0]);
                        int stickerId = Integer.parseInt(state[1]);
                        sticons.add(new SticonKey(packageId, stickerId));
		            }                
		            catch (NumberFormatException e) {
                    }
	            }
                result.sticons = sticons;
		        break;
            }
            default:
                break;
	    }
        return result;
    }
    
    private static List queryStickers(SQLiteDatabase db)
    {
        StringBuilder builder = new StringBuilder();
        // Joins the history rows of the sticker category to their sticker rows by key, and then to
        // the package rows. It returns at most 80 rows, newest updatedAt first. Histories for
        // stickers without a sticker or package row are dropped by the inner joins.
        builder.append("select s.").append(StickerTable.packageId.name).append(",s.").append(StickerTable.stickerId.name).append(",s.").append(StickerTable.imageWidth.name).append(',').append("s.").append(StickerTable.imageHeight.name).append(',').append("s.").append(StickerTable.orderNum.name).append(',').append("v.").append(StickerPackageTable.optionType.name).append(" from ").append(HistoryTable.historyTable.name).append(" h ").append(" join ").append(StickerTable.stickerTable.name).append(" s on ").append("h.").append(HistoryTable.type.name).append("=?").append(" and ").append("h.").append(HistoryTable.key.name).append("=s.").append(StickerTable.stickerId.name).append(" join ").append(StickerPackageTable.stickerPackageTable.name).append(" v on ").append("v.").append(StickerPackageTable.packageId.name).append("=s.").append(StickerTable.packageId.name).append(" order by ").append("h.").append(HistoryTable.updatedAt.name).append(" desc").append(" limit 80");
        String args[] = {
            String.valueOf(HistoryCategory.STICKER.getValue())
        };
        List stickerList = new ArrayList();
        Cursor cursor = null;
        
        try {
        	
		    cursor = db.rawQuery(builder.toString(), args);
		  
		    if(cursor.moveToFirst()) {
		    	
		    	long packageId;
		    	long revision;
		    	StickerInfo stickerInfo;
		    	
		        do {
		            packageId = StickerTable.packageId.getLongOr(cursor, -1L);
		            // -1 is used when StickerCache has no revision for the package.
		            revision = StickerCache.getInstance().getRevision(packageId, -1L);
		            stickerInfo = new StickerInfo();
		            stickerInfo.setStickerId(StickerTable.stickerId.getLongOr(cursor, -1L));
		            stickerInfo.setTimestamp(revision);
		            stickerInfo.setOrder(StickerTable.imageWidth.getInt(cursor, 0));
		            stickerInfo.setVariant(StickerTable.imageHeight.getInt(cursor, 0));
		            stickerInfo.setPackageId(packageId);
		            stickerInfo.setType(StickerType.fromIndex(StickerPackageTable.optionType.getInt(cursor, StickerType.NONE.ordinal())));
		            stickerList.add(stickerInfo);
                } 
                while(cursor.moveToNext() ||  cursor.moveToNext());
                  
            }
	    }			        	
	    finally { if(cursor != null) {cursor.close();}}
	        	 
	        return stickerList;
	 }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check, and the caller's RuntimeException type
        // argument means no throws clause is needed. The original throwable propagates, and the
        // method never returns.
        throw (T) thrown;
    }
}
