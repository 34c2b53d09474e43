/*
 * Writes rows of the sticon package table and, after each write that changes data, tells
 * registered listeners about it on a background thread. updateRow inserts a full row and always
 * notifies. updateColumns and deleteRecord notify only when the database reports at least one
 * affected row. notifyListeners copies the listener list under the class lock and hands the copy
 * to a pooled executor, so listeners run off the caller's thread. The query methods only read the
 * table and send no notifications.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public class ChangeNotifier {
	/**
	 * Shared by all callers and guarded by the ChangeNotifier class lock in addListener and
	 * notifyListeners.
	 */
	private static final List listeners = new ArrayList<Listener>();
	/**
	 * Filter text built on the first queryVisible call and reused after that.
	 */
	private static String cachedWhere;

	/**
	 * Arguments are written by position: the third goes to sticonPkgVer, the fourth to
	 * downloadedSticonPkgVer, and so on, down to the last two, which go to stickerPkgId and
	 * stickerPkgVer.
	 */
	public static final void updateRow(SQLiteDatabase sqLiteDatabase, int sticonPkgId, int contentId, int contentType, int downloadMode, int value3, int variantCode, int value5, int orderNum, Long sticonPkgId2, Long contentId2) {
		SticonPackageTable.sticonPackagesTable.insert(sqLiteDatabase).value(SticonPackageTable.sticonPkgId, sticonPkgId).value(SticonPackageTable.sticonPkgVer, contentId).value(SticonPackageTable.downloadedSticonPkgVer, contentType).value(SticonPackageTable.metaDataVer, downloadMode).value(SticonPackageTable.downloadedMetaDataVer, value3).value(SticonPackageTable.newFlagVer, variantCode).value(SticonPackageTable.confirmedNewFlagVer, value5).value(SticonPackageTable.orderNum, orderNum).value(SticonPackageTable.stickerPkgId, sticonPkgId2).value(SticonPackageTable.stickerPkgVer, contentId2).execute();
		// Runs after every insert, whatever execute returned.
		notifyListeners(sticonPkgId);
	}

	/**
	 * Each boolean guards the value that follows it, so only flagged columns are written; for
	 * example, with only isValid7 true, just orderNum changes. Rows are matched on sticonPkgId,
	 * and the result is the affected-row count.
	 */
	public static final long updateColumns(SQLiteDatabase sqLiteDatabase, int sticonPkgId, boolean isValid1, int contentId, boolean isValid2, int contentType, boolean isValid3, int downloadMode, boolean isValid4, int value3, boolean isValid5, int variantCode, boolean isValid6, int value5, boolean isValid7, int orderNum, boolean isValid8, long stickerPkgId, boolean isValid9, long contentId2) {
		UpdateQuery update = SticonPackageTable.sticonPackagesTable.update(sqLiteDatabase);
		if (isValid1) update.putValue(SticonPackageTable.sticonPkgVer, contentId);
		if (isValid2) update.putValue(SticonPackageTable.downloadedSticonPkgVer, contentType);
		if (isValid3) update.putValue(SticonPackageTable.metaDataVer, downloadMode);
		if (isValid4) update.putValue(SticonPackageTable.downloadedMetaDataVer, value3);
		if (isValid5) update.putValue(SticonPackageTable.newFlagVer, variantCode);
		if (isValid6) update.putValue(SticonPackageTable.confirmedNewFlagVer, value5);
		if (isValid7) update.putValue(SticonPackageTable.orderNum, orderNum);
		if (isValid8) update.putValue(SticonPackageTable.stickerPkgId, stickerPkgId);
		if (isValid9) update.putValue(SticonPackageTable.stickerPkgVer, contentId2);

		long result = update
				.where(SticonPackageTable.sticonPkgId.selection(), new String[]{String.valueOf(sticonPkgId)})
				.execute();

		// Listeners hear only about changes that touched a row; a miss returns zero quietly.
		if (result > 0){
			notifyListeners(sticonPkgId);
		}
		return result;
	}

	public static final long deleteRecord(SQLiteDatabase sqLiteDatabase, int sticonPkgId) {
		long result = SticonPackageTable.sticonPackagesTable.delete(sqLiteDatabase).where(SticonPackageTable.sticonPkgId.selection(), new String[]{String.valueOf(sticonPkgId)}).execute();
		if (result > 0){
			notifyListeners(sticonPkgId);
		}
		return result;
	}

	/**
	 * Taking a snapshot under the lock lets addListener run during a notification without changing
	 * the list being walked. The package id is passed to ListenerNotifier, but Listener.onChanged
	 * takes no argument.
	 */
	private static final void notifyListeners(int sticonPkgId) {
		ArrayList originList;
		synchronized (ChangeNotifier.class) {
			originList = new ArrayList(listeners);
		}
		ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC)
				.execute( new ListenerNotifier(originList, sticonPkgId));
	}

	public static final Cursor queryAll(SQLiteDatabase sqLiteDatabase) {
		return SticonPackageTable.sticonPackagesTable.select(sqLiteDatabase).query();
	}

	public static final Cursor queryVisible(SQLiteDatabase sqLiteDatabase) {
		// The filter text depends only on the column name, so building it once is enough.
		if (cachedWhere == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(SticonPackageTable.orderNum.name).append(" > 0");
			cachedWhere = sb.toString();
		}
		// Returns rows whose orderNum is above zero, in ascending orderNum order; a row with
		// orderNum 0 is left out.
		return SticonPackageTable.sticonPackagesTable.select(sqLiteDatabase).where(cachedWhere, null).orderBy(SticonPackageTable.orderNum.name).query();
	}

	public static final Cursor queryByIndex(SQLiteDatabase sqLiteDatabase, int sticonPkgId) {
		return SticonPackageTable.sticonPackagesTable.select(sqLiteDatabase).where(SticonPackageTable.sticonPkgId.selection(), new String[]{String.valueOf(sticonPkgId)}).orderBy(SticonPackageTable.orderNum.name).query();
	}

	public static final Cursor queryByTime(SQLiteDatabase sqLiteDatabase, long contentId) {
		// Matches on the stickerPkgId column, not on sticonPkgId.
		return SticonPackageTable.sticonPackagesTable.select(sqLiteDatabase).where(SticonPackageTable.stickerPkgId.selection(), new String[]{String.valueOf(contentId)}).orderBy(SticonPackageTable.orderNum.name).query();
	}

	/**
	 * Returns false and leaves the list unchanged when an equal listener is already registered, so
	 * each listener is notified at most once per change.
	 */
	public static final boolean addListener(Listener listener) {
		boolean result;
		synchronized (ChangeNotifier.class) {
			result = false;
			if (!listeners.contains(listener)) {
				listeners.add(listener);
				result = true;
			}
		}
		return result;
	}
}
