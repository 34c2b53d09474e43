/*
 * Maps sticker package rows to and from the stickerPackageTable. Most updates go through
 * updateFields, which matches rows by package id, writes only the columns whose flag is set, and
 * notifies DataChangeNotifier when a row changed. Reads go through queryFiltered, which combines
 * optional equality conditions built by buildFilter. Name and author maps are stored as text
 * through serializeMap and read back with parseMap.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.common.access.StickerType;

public final class ContentDao {

	/**
	 * Lazily set to the orderNum column name by queryPending.
	 */
	private static String cachedOrder;
	/**
	 * Lazily set by queryOrdered to the isSendable ordering followed by orderNum.
	 */
	private static String cachedColumns;

	/**
	 * Fixed defaults: isShowOnly and isExpired false, isOnSale true, validDays 0, optionType NONE.
	 * hasDownloaded goes to isSendable, priority to orderNum and updatedTime to versionSeq. Unlike
	 * insertCore, this path sends no change notification.
	 */
	public static final void insertRecord(SQLiteDatabase sqLiteDatabase, long packageId, Map map1, Map map2, DownloadStatus downloadStatus, boolean hasDownloaded, int priority, long updatedTime, byte[] data1, byte[] data2) {
		StickerPackageTable.stickerPackageTable.insert(sqLiteDatabase).putValue(StickerPackageTable.packageId, packageId).putValue(StickerPackageTable.names, serializeMap(map1)).putValue(StickerPackageTable.authors, serializeMap(map2)).putValue(StickerPackageTable.isShowOnly, false).putValue(StickerPackageTable.isExpired, false).putValue(StickerPackageTable.downloadStatus, downloadStatus.getCode()).putValue(StickerPackageTable.isSendable, hasDownloaded).putValue(StickerPackageTable.isOnSale, true).putValue(StickerPackageTable.validDays, 0).putValue(StickerPackageTable.orderNum, priority).putValue(StickerPackageTable.versionSeq, updatedTime).putValue(StickerPackageTable.createdTime, System.currentTimeMillis()).putValue(StickerPackageTable.thumbnailNormal, data1).putValue(StickerPackageTable.thumbnailDisabled, data2).putValue(StickerPackageTable.optionType, StickerType.NONE.ordinal()).insert();
	}

	public static final long insertNew(SQLiteDatabase sqLiteDatabase, long packageId, long versionSeq) {
		// Inserts a bare row flagged showOnly and expired, marked NEED_DOWNLOAD, with orderNum 0.
		// Because sendable is false, no notification is sent.
		return insertCore(sqLiteDatabase, packageId, (String) null, (String) null, null, true, true, DownloadStatus.NEED_DOWNLOAD, false, true, 0, versionSeq, System.currentTimeMillis(), StickerType.NONE, null, null);
	}

	public static final long insertWithMaps(SQLiteDatabase sqLiteDatabase, long packageId, Map map1, Map map2, boolean hasDownloaded, long versionSeq, int validDays, StickerType type, byte[] data1, byte[] data2) {
		boolean isShowOnly = false, isExpired = false;
		// hasDownloaded lands in the onSale slot, orderNum stays null, and sendable is false, so
		// this path does not notify either.
		return insertCore(sqLiteDatabase, packageId, serializeMap(map1), serializeMap(map2), validDays, isShowOnly, isExpired, DownloadStatus.NEED_DOWNLOAD, false, hasDownloaded, null, versionSeq, System.currentTimeMillis(), type, data1, data2);
	}

	/**
	 * Uses insertOrThrow, so a failed insert surfaces as an exception instead of a return code.
	 * optionType must be non-null, because its ordinal is stored. sendable is unboxed after the
	 * insert.
	 */
	public static final long insertCore(SQLiteDatabase sqLiteDatabase, Long packageId, String names, String authors, Integer validDays, Boolean showOnly, Boolean expired, DownloadStatus downloadStatus, Boolean sendable, Boolean onSale, Integer orderNum, Long versionSeq, Long createdTime, StickerType optionType, byte[] thumbnailNormal, byte[] thumbnailDisabled) {
		try {
			long l = StickerPackageTable.stickerPackageTable.insert(sqLiteDatabase)
					.putValue(StickerPackageTable.packageId, packageId)
					.putValue(StickerPackageTable.names, names)
					.putValue(StickerPackageTable.authors, authors)
					.putValue(StickerPackageTable.expirationTime, null)
					.putValue(StickerPackageTable.validDays, validDays)
					.putValue(StickerPackageTable.isShowOnly, showOnly)
					.putValue(StickerPackageTable.isExpired, expired)
					.putValue(StickerPackageTable.downloadStatus, downloadStatus == null ? null : downloadStatus.getCode())
					.putValue(StickerPackageTable.isSendable, sendable)
					.putValue(StickerPackageTable.isOnSale, onSale)
					.putValue(StickerPackageTable.orderNum, orderNum)
					.putValue(StickerPackageTable.versionSeq, versionSeq)
					.putValue(StickerPackageTable.startingTimeOfDownload, null)
					.putValue(StickerPackageTable.createdTime, createdTime)
					.putValue(StickerPackageTable.thumbnailNormal, thumbnailNormal)
					.putValue(StickerPackageTable.thumbnailDisabled, thumbnailDisabled)
					.putValue(StickerPackageTable.optionType, optionType.ordinal()).insertOrThrow();
			// Listeners are told only when the new row is sendable.
			if (sendable) DataChangeNotifier.getInstance().notifyListeners(packageId);
			return l;
		} catch (RuntimeException t) {
			throw t;
		}
	}

	/**
	 * Deletes every row with the given packageId and returns how many were removed.
	 */
	public static final long countById(SQLiteDatabase sqLiteDatabase, long packageId) {
		return StickerPackageTable.stickerPackageTable.delete(sqLiteDatabase).where(StickerPackageTable.packageId.selection(), new String[]{String.valueOf(packageId)}).execute();
	}

	/**
	 * downloadBytes is the package id used to match rows. Each isValidN flag guards the value
	 * after it, so a value whose flag is false is ignored even if non-null. A flagged null is
	 * written as null, except optionType, whose ordinal is read.
	 */
	private static final long updateFields(SQLiteDatabase sqLiteDatabase, long downloadBytes, boolean isValid1, String packageName, boolean isValid2, String authorName, boolean isValid3, Long expirationTime, boolean isValid4, Integer validDays, boolean isValid5, Boolean showOnly, boolean isValid6, Boolean expired, boolean isValid7, DownloadStatus downloadStatus, boolean isValid8, Boolean hasDownloaded, boolean isValid9, Boolean onSale, boolean isValid10, Integer orderNum, boolean isValid11, Long versionSeq, boolean isValid12, Long startTime, boolean isValid13, StickerType optionType, boolean isValid14, byte[] thumbnailNormal, boolean isValid15, byte[] thumbnailDisabled) {
		SelectionClause where = buildFilter(downloadBytes, null, null, null);
		UpdateQuery update = StickerPackageTable.stickerPackageTable.update(sqLiteDatabase).where(where.selection, where.args);
		if (isValid1) update.putValue(StickerPackageTable.names, (Object) packageName);
		if (isValid2) update.putValue(StickerPackageTable.authors, (Object) authorName);
		if (isValid3) update.putValue(StickerPackageTable.expirationTime, expirationTime);
		if (isValid4) update.putValue(StickerPackageTable.validDays, validDays);
		if (isValid5) update.putValue(StickerPackageTable.isShowOnly, showOnly);
		if (isValid6) update.putValue(StickerPackageTable.isExpired, expired);
		if (isValid7)
			update.putValue(StickerPackageTable.downloadStatus, downloadStatus == null ? null : downloadStatus.getCode());
		if (isValid8) update.putValue(StickerPackageTable.isSendable, hasDownloaded);
		if (isValid9) update.putValue(StickerPackageTable.isOnSale, onSale);
		if (isValid10) update.putValue(StickerPackageTable.orderNum, orderNum);
		if (isValid11) update.putValue(StickerPackageTable.versionSeq, versionSeq);
		if (isValid12) update.putValue(StickerPackageTable.startingTimeOfDownload, startTime);
		if (isValid14) update.putValue(StickerPackageTable.thumbnailNormal, thumbnailNormal);
		if (isValid15) update.putValue(StickerPackageTable.thumbnailDisabled, thumbnailDisabled);
		// Only reached with isValid13 true; every caller except updateFull passes false here.
		if (isValid13) update.putValue(StickerPackageTable.optionType, optionType.ordinal());

		int result = update.execute();
		// Notification uses the same id that matched the rows.
		if (result > 0) DataChangeNotifier.getInstance().notifyListeners(downloadBytes);
		return result;
	}

	public static final long updateState(SQLiteDatabase sqLiteDatabase, long downloadBytes, boolean isShowOnly) {
		// Sets only the isOnSale column, to the given flag.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, true, isShowOnly, false, null, false, null, false, null, false, StickerType.NONE, false, null, false, null);
	}

	public static final long setFlagDone(SQLiteDatabase sqLiteDatabase, long downloadBytes) {
		// Sets isExpired to true and clears startingTimeOfDownload to null.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, false, null, false, null, false, null, true, true, false, null, false, null, false, null, false, null, false, null, true, null, false, StickerType.NONE, false, null, false, null);
	}

	public static final long resetFlags(SQLiteDatabase sqLiteDatabase, long downloadBytes) {
		// Sets isShowOnly and isExpired both to false.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, false, null, false, null, true, false, true, false, false, null, false, null, false, null, false, null, false, null, false, null, false, StickerType.NONE, false, null, false, null);
	}

	public static final long updateFull(SQLiteDatabase sqLiteDatabase, long downloadBytes, Map map1, Map map2, boolean onSale, long versionSeq, int validDays, StickerType optionType, boolean valid1, byte[] thumbnailNormal, boolean valid2, byte[] thumbnailDisabled) {
		// Writes names, authors, validDays, isOnSale, versionSeq and optionType. Each thumbnail is
		// written only if its own flag is true.
		return updateFields(sqLiteDatabase, downloadBytes, true, serializeMap(map1), true, serializeMap(map2), false, null, true, validDays, false, null, false, null, false, null, false, null, true, onSale, false, null, true, versionSeq, false, null, true, optionType, valid1, thumbnailNormal, valid2, thumbnailDisabled);
	}

	public static final long updateMixed(SQLiteDatabase sqLiteDatabase, long downloadBytes, boolean isValid1, Long expirationTime, boolean isValid2, Integer orderNum) {
		// Always marks the row DOWNLOADED and sendable, with isShowOnly and isExpired false.
		// expirationTime and orderNum are written only when their flags are set.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, isValid1, expirationTime, false, null, true, false, true, false, true, DownloadStatus.DOWNLOADED, true, true, false, null, isValid2, orderNum, false, null, false, null, false, StickerType.NONE, false, null, false, null);
	}

	public static final long updateStatus(SQLiteDatabase sqLiteDatabase, long downloadBytes, DownloadStatus downloadStatus, boolean isSendable, Boolean hasDownloaded, Long orderNum) {
		// The orderNum argument goes to startingTimeOfDownload, and only when it is non-null.
		// isSendable guards whether hasDownloaded is written to the isSendable column.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, false, null, false, null, false, null, false, null, true, downloadStatus, isSendable, hasDownloaded, false, null, false, 0, false, null, (orderNum != null) ? true : false, orderNum, false, StickerType.NONE, false, null, false, null);
	}

	public static final long updateStatusAndTime(SQLiteDatabase sqLiteDatabase, long downloadBytes, DownloadStatus downloadStatus, Long orderNum, boolean isSendable) {
		// Marks the row sendable, with showOnly and expired false, and sets the given status. When
		// isSendable is true, orderNum becomes 1. A non-null orderNum argument is written to
		// startingTimeOfDownload.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, false, null, false, null, true, false, true, false, true, downloadStatus, true, true, false, null, isSendable, 1, false, null, (orderNum != null) ? true : false, orderNum, false, StickerType.NONE, false, null, false, null);
	}

	public static final long updateValue(SQLiteDatabase sqLiteDatabase, long downloadBytes, int validDays) {
		// Writes the given value to the orderNum column.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, true, validDays, false, null, false, null, false, StickerType.NONE, false, null, false, null);
	}

	public static final long updateTimestamp(SQLiteDatabase sqLiteDatabase, long downloadBytes, long versionSeq) {
		// Writes versionSeq into the expirationTime column.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, true, versionSeq, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, StickerType.NONE, false, null, false, null);
	}

	public static final long updateCounter(SQLiteDatabase sqLiteDatabase, long downloadBytes, int validDays) {
		// Writes the given value to the validDays column.
		return updateFields(sqLiteDatabase, downloadBytes, false, null, false, null, false, null, true, validDays, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, null, false, StickerType.NONE, false, null, false, null);
	}

	/**
	 * Adds the amount to orderNum on sendable rows only. For example, with amount 3, a sendable
	 * row at orderNum 2 becomes 5, and unsendable rows keep their value.
	 */
	public static final void incrementCounter(SQLiteDatabase sqLiteDatabase, int amount) {
		StringBuilder sb = new StringBuilder();
		sb.append("update ").append(StickerPackageTable.stickerPackageTable.name);
		sb.append(" set ").append(StickerPackageTable.orderNum.name).append("=").append(StickerPackageTable.orderNum.name).append(" + ? ");
		sb.append(" where ").append(StickerPackageTable.isSendable.name).append("=1");

		String sql = sb.toString();
		sqLiteDatabase.execSQL(sql, new String[]{String.valueOf(amount)});
	}

	/**
	 * Every row read has isSendable = 1, so the order reduces to orderNum, and the last row
	 * carries the largest orderNum. Returns 0 when no sendable row exists and 9999999 when the
	 * query throws.
	 */
	public static final int getLastIndex(SQLiteDatabase sqLiteDatabase) {
		StringBuilder sb = new StringBuilder();
		sb.append(StickerPackageTable.isSendable.orderClause()).append(",").append(StickerPackageTable.orderNum.name);

		Cursor c = null;
		try {
			c = StickerPackageTable.stickerPackageTable.select(sqLiteDatabase).addColumn(StickerPackageTable.orderNum)
					.where(StickerPackageTable.isSendable.selection(), new String[]{"1"})
					.orderBy(sb.toString()).query();
			if (c.moveToLast()) {
				return c.getInt(0);
			}
			return 0;
		} catch (Exception e) {
			return 9999999;
		} finally {
			// The cursor is closed on every path, including the early returns.
			if (c != null) c.close();
		}
	}

	public static final Cursor queryByKey(SQLiteDatabase sqLiteDatabase, long downloadBytes) {
		return queryFiltered(sqLiteDatabase, downloadBytes, null, null, null, null);
	}

	public static final Cursor queryAll(SQLiteDatabase sqLiteDatabase) {
		return queryFiltered(sqLiteDatabase, null, null, null, null, null);
	}

	public static final Cursor queryOrdered(SQLiteDatabase sqLiteDatabase) {
		if (cachedColumns == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(StickerPackageTable.isSendable.orderClause()).append(" , ").append(StickerPackageTable.orderNum.name);
			cachedColumns = sb.toString();
		}
		// Lists rows that are not show-only, ordered by the isSendable ordering and then by
		// orderNum.
		return queryFiltered(sqLiteDatabase, null, false, null, null, cachedColumns);
	}

	public static final Cursor queryPending(SQLiteDatabase sqLiteDatabase) {
		if (cachedOrder == null) {
			cachedOrder = StickerPackageTable.orderNum.name;
		}
		// Lists rows that are not show-only but are sendable, in orderNum order.
		return queryFiltered(sqLiteDatabase, null, false, null, true, cachedOrder);
	}

	/**
	 * Null arguments add no condition. orderBy is passed through as given and may be null.
	 */
	public static final Cursor queryFiltered(SQLiteDatabase sqLiteDatabase, Long packageId, Boolean isValid1, DownloadStatus downloadStatus, Boolean isValid2, String orderBy) {
		SelectionClause where = buildFilter(packageId, isValid1, downloadStatus, isValid2);
		return StickerPackageTable.stickerPackageTable.select(sqLiteDatabase)
				.addColumn(StickerPackageTable.packageId)
				.addColumn(StickerPackageTable.names)
				.addColumn(StickerPackageTable.authors)
				.addColumn(StickerPackageTable.isShowOnly)
				.addColumn(StickerPackageTable.isExpired)
				.addColumn(StickerPackageTable.downloadStatus)
				.addColumn(StickerPackageTable.isSendable)
				.addColumn(StickerPackageTable.isOnSale)
				.addColumn(StickerPackageTable.orderNum)
				.addColumn(StickerPackageTable.versionSeq)
				.addColumn(StickerPackageTable.expirationTime)
				.addColumn(StickerPackageTable.validDays)
				.addColumn(StickerPackageTable.startingTimeOfDownload)
				.addColumn(StickerPackageTable.createdTime)
				.addColumn(StickerPackageTable.thumbnailNormal)
				.addColumn(StickerPackageTable.thumbnailDisabled)
				.addColumn(StickerPackageTable.optionType)
				.where(where.selection, where.args)
				.orderBy(orderBy).query();
	}

	/**
	 * Conditions and args are appended in the same order, so each placeholder lines up with its
	 * value. For example, packageId 7 with isValid2 true yields two conditions joined by " and ",
	 * with args ["7", "1"]. Booleans are stored as 1 and 0.
	 */
	private static final SelectionClause buildFilter(Long packageId, Boolean isValid1, DownloadStatus downloadStatus, Boolean isValid2) {
		List conditions = new ArrayList();
		List args = new ArrayList();
		if (packageId != null) {
			conditions.add(StickerPackageTable.packageId.selection());
			args.add(String.valueOf(packageId));
		}
		if (isValid1 != null) {
			conditions.add(StickerPackageTable.isShowOnly.selection());
			args.add(String.valueOf((isValid1) ? 1 : 0));
		}
		if (downloadStatus != null) {
			conditions.add(StickerPackageTable.downloadStatus.selection());
			args.add(String.valueOf(downloadStatus.getCode()));
		}
		if (isValid2 != null) {
			conditions.add(StickerPackageTable.isSendable.selection());
			args.add(String.valueOf((isValid2) ? 1 : 0));
		}

		String selection = StringUtils.join(conditions, " and ");
		String[] selectionArgs = (String[]) args.toArray(new String[0]);

		return new SelectionClause(selection, selectionArgs);
	}

	/**
	 * Entries are separated by tabs and split at the first comma only. For example, "en,Hi,
	 * there\tja,X" gives en → "Hi, there" and ja → "X". An entry with no comma is dropped, and a
	 * null or empty input gives an empty map.
	 */
	public static final Map parseMap(String input) {
		Map result = new HashMap();
		if (StringUtils.isNotEmpty(input)) {
			input = StringUtils.trimOrNull(input);
			String[] entries = input.split("\t");
			for (String entry : entries) {
				String[] parts = entry.split(",", 2);
				if (parts.length == 2) {
					result.put(parts[0], parts[1]);
				}
			}
		}
		return result;
	}

	/**
	 * Inverse of parseMap: "key,value" pairs joined by tabs, in the map's iteration order. A null
	 * or empty map gives "". A key containing a comma would split at that comma when parsed back.
	 */
	public static final String serializeMap(Map map) {
		String result = "";
		if (map != null && map.size() > 0) {
			List entries = new ArrayList();
			for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				entries.add((String) entry.getKey() + "," + (String) entry.getValue());
			}
			result = StringUtils.join(entries, "\t");
		}
		return result;
	}
}
