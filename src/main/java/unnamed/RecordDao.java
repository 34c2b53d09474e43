/*
 * Reads and writes rows of the sticker table. buildWhere turns an optional stickerId and an
 * optional packageId into one selection with matching arguments. upsertRecord checks for an
 * existing stickerId, then either updates that row or inserts a new one.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class RecordDao {

	/**
	 * Arguments are stored by position: the second goes to stickerId, the third to packageId, the
	 * fourth to orderNum, the fifth to imageWidth and the last to imageHeight. insertOrThrow
	 * raises on failure.
	 */
	public static final long insertRecord(SQLiteDatabase sqLiteDatabase, long packageId, long packageVersion, int fileSize, int orderNum, int imageWidth) {
		return StickerTable.stickerTable.insert(sqLiteDatabase).putValue(StickerTable.stickerId, packageId).putValue(StickerTable.packageId, packageVersion).putValue(StickerTable.orderNum, fileSize).putValue(StickerTable.imageWidth, orderNum).putValue(StickerTable.imageHeight, imageWidth).insertOrThrow();
	}

	public static final long deleteRecord(SQLiteDatabase sqLiteDatabase, long packageId) {
		// Passing null as the first argument makes the filter use only the packageId column, so
		// every sticker row of that package is removed.
		SelectionClause selectionClause = buildWhere(null, packageId);
		return Long.valueOf(StickerTable.stickerTable.delete(sqLiteDatabase).where(selectionClause.selection, selectionClause.args).execute());
	}

	/**
	 * The first argument filters on stickerId and the second on packageId. For example, (5, 7)
	 * gives both conditions joined by " and ", with args ["5", "7"]. Both null gives an empty
	 * selection and an empty array.
	 */
	private static final SelectionClause buildWhere(Long imageId, Long packageId) {
		boolean hasImageId = imageId != null;
		boolean hasPackageId = packageId != null;
		int count = (hasImageId ? 1 : 0) + (hasPackageId ? 1 : 0);
		String[] selectionArgs = new String[count];
		StringBuilder sb = new StringBuilder();
		int index = 0;
		if (hasImageId) {
			selectionArgs[index] = String.valueOf(imageId);
			sb.append(StickerTable.stickerId.selection());
			index++;
		}

		if (hasPackageId) {
			selectionArgs[index] = String.valueOf(packageId);
			if (sb.length() > 0) sb.append(" and ");
			sb.append(StickerTable.packageId.selection());
		}
		return new SelectionClause(sb.toString(), selectionArgs);
	}

	public static final long updateRecord(SQLiteDatabase sqLiteDatabase, Long packageId, boolean isValid1, Long fileSize, boolean isValid2, Integer orderNum, Integer imageWidth, Integer imageHeight) {
		// The first argument is matched against stickerId.
		SelectionClause where = buildWhere(packageId, null);
		UpdateQuery update = StickerTable.stickerTable.update(sqLiteDatabase).where(where.selection, where.args);
		if (isValid1) {
			update.putValue(StickerTable.packageId, fileSize);
		}
		if (isValid2) {
			update.putValue(StickerTable.orderNum, orderNum);
		}

		// Width and height are written on every call, even when null, unlike the flagged columns
		// above.
		update.putValue(StickerTable.imageWidth, imageWidth);
		update.putValue(StickerTable.imageHeight, imageHeight);

		return update.execute();
	}

	public static final long upsertRecord(SQLiteDatabase sqLiteDatabase, long stickerId, long packageId, int orderNum, int imageWidth, int imageHeight) {
		Cursor cursor = null;
		boolean hasAny;
		try {
			// Only stickerId is selected, because the query just checks whether the row exists.
			cursor = StickerTable.stickerTable.select(sqLiteDatabase).addColumn(StickerTable.stickerId).where(StickerTable.stickerId.selection(), new String[]{String.valueOf(stickerId)}).query();
			hasAny = cursor.moveToFirst();
		} finally {
			if (cursor != null) cursor.close();
		}

		// The cursor is already closed here. The update path passes packageId and orderNum with
		// their flags set, so all four columns are rewritten.
		if (hasAny) return updateRecord(sqLiteDatabase, stickerId, true, packageId, true, orderNum, imageWidth, imageHeight);
		else return insertRecord(sqLiteDatabase, stickerId, packageId, orderNum, imageWidth, imageHeight);
	}

	public static final Cursor queryRange(SQLiteDatabase sqLiteDatabase, Long packageId, Long fileSize, String sortOrder) {
		// packageId filters on stickerId and fileSize on packageId, following buildWhere's
		// argument order.
		SelectionClause where = buildWhere(packageId, fileSize);
		return StickerTable.stickerTable.select(sqLiteDatabase).addColumn(StickerTable.stickerId).addColumn(StickerTable.packageId).addColumn(StickerTable.orderNum).addColumn(StickerTable.imageWidth).addColumn(StickerTable.imageHeight).where(where.selection, where.args).orderBy(sortOrder).query();
	}

}
