/*
 * Selects whether StickerPackageDownloader only syncs files or performs a full tracked download.
 */
package unnamed;

enum SyncMode {
	SYNC,
	DOWNLOAD,
}
