/*
 * Copies one cursor row of StickerPackageTable columns into final fields, with packageId falling
 * back to 0 and downloadStatus to code 0. Field names differ from their columns: hidden reads
 * isSendable, and createdTime reads versionSeq.
 */
package unnamed;

import android.database.Cursor;

final class StoredRecord
{
	final boolean archived;
	final long createdTime;
	final boolean hidden;
	final boolean muted;
	final boolean pinned;
	final long rowId;
	final DownloadStatus type;
	final long updatedTime;

	StoredRecord(Cursor cursor)
	{
		this.rowId = StickerPackageTable.packageId.getLongOr(cursor, 0L);
		this.hidden = StickerPackageTable.isSendable.getBoolean(cursor);
		this.pinned = StickerPackageTable.isExpired.getBoolean(cursor);
		this.muted = StickerPackageTable.isShowOnly.getBoolean(cursor);
		this.archived = StickerPackageTable.isOnSale.getBoolean(cursor);
		this.type = DownloadStatus.fromCode(StickerPackageTable.downloadStatus.getInt(cursor, 0));
		this.createdTime = StickerPackageTable.versionSeq.getLong(cursor);
		this.updatedTime = StickerPackageTable.expirationTime.getLong(cursor);
	}
}
