/*
 * Synchronizes sticker packages with the server. It fetches every server meta page, loads local
 * records, builds a change list, applies each change to the main database, ranks new packages that
 * need download, and stores the next full-sync time. Cancellation is checked after beginSync,
 * after loading and before each change. TaskCanceledException then leaves through run as the
 * error. A failing change sets the result to false without stopping the loop. That makes the next
 * sync come after 12 hours instead of the server's syncHours capped at 48. It returns the Boolean
 * result.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.quatenex.line.android.util.LocaleUtil;

public final class SyncStickerTask extends BackgroundTask {

	private final String key;

	/**
	 * Overwritten on every page, so these hold the last page's values. syncHours sets the next
	 * sync interval.
	 */
	private int syncHours;
	private long serverSeq;
	private long serverVersion;
	private long serverTimestamp;
	
	public SyncStickerTask(String key) {
		this.key = key;
	}
	
	@Override
	public final Object doInBackground() {
		boolean result;
		List needToDownload;
		
		//--------------------------------
		
		RefreshService.getInstance();
		RefreshService.beginSync();
		
		throwIfCanceled();
		
		//--------------------------------
		
		Map serverMap = new HashMap();
		String language = LocaleUtil.getLanguage();
		int index = 0;
		boolean hasNext;
		do {
			int offset = index;
			
			StickerMetaPage response = ChatRecordRepository.getShopClient().fetchStickerMetas(offset, language);
			List metas = response.items;
			if(metas != null) {
				for(StickerMeta stickerMeta : (List<StickerMeta>) metas) {
					serverMap.put(stickerMeta.id, stickerMeta);
				}
			}
			hasNext = response.hasNext;
			// index moves by 1000 only when another page follows. For example, pages are fetched
			// at 0, 1000 and 2000 until one reports no next page.
			offset = offset + 1000;
			index = hasNext ? offset : index;
				
			this.serverTimestamp = response.timestamp;
			this.syncHours = response.syncHours;
			this.serverVersion = response.version;
			this.serverSeq = response.sequence;
		} while (hasNext);
		
		//--------------------------------
		
		Map localMap = loadStickerMap(ViewMode.MINE);
		
		throwIfCanceled();
		
		//--------------------------------
		
		result = true;
		needToDownload = new ArrayList();
		
		List changeList = buildChangeList(serverMap, localMap);
		
		SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
		
		for (Iterator changeIterator = changeList.iterator(); changeIterator.hasNext();) {
			SortableItem changeItem = (SortableItem) changeIterator.next();
			
			// This check sits outside the per-item try, so cancellation is not swallowed by the
			// catch below.
			throwIfCanceled();
			
			long id = changeItem.id;
			try {
				// Null for new installs. localItem is dereferenced only for delete and versionUp
				// items, and buildChangeList creates those only for ids loaded locally.
				StoredRecord localItem = (StoredRecord) localMap.get(Long.valueOf(id));
				// delete is a Boolean, so the null check must precede unboxing.
				if (changeItem.delete != null && changeItem.delete) {
					if (localItem.keepFiles) {
						ContentDao.setFlagDone(db, id);
						StickerPackageEvents.notifyPackageInstalled(id);
					} else {
						StickerFiles.deleteStickerFiles(id);
						ContentDao.countById(db, id);
					}
				}
				else {
					if (changeItem.versionUp) {
						// Only a kept, fully downloaded package is re-downloaded at the new
						// version here. Otherwise only the stored version is updated. After a
						// successful download, continue skips the remaining field updates for this
						// item.
						if (!localItem.keepFiles || localItem.status != DownloadStatus.DOWNLOADED) {
							RefreshService.getInstance();
							RefreshService.updateVersion(id, ((Long)changeItem.version).longValue(), localItem.restorable);
						} else {
							StickerPackageDownloader downloader = new StickerPackageDownloader(id, ((Long)changeItem.version).longValue());
							downloader.run();
							Exception error = downloader.getError();
							if (error != null) {
								// Wrapping sends the download error to the catch below, which
								// marks the sync failed and moves on to the next item.
								throw new Exception(error);
							}
							continue;
						}
					}
					if (changeItem.install) {
						// Packages that need download are only collected for ranking, and their
						// other field updates are skipped.
						if (changeItem.needsDownload) {
							needToDownload.add(changeItem);
							continue;
						} else {
							// Otherwise metadata is parsed from the locally stored product info.
							// The row is updated if it exists, or inserted, with the server
							// version.
							long receivedSeq = ((Long)changeItem.version).longValue();
							StickerPackageInfo localInfo = StickerPackageInfo.parse(StickerFileDownloader.getProductInfo(id));
							boolean isExist = false;
							Cursor cursor = null;
							try {
								cursor = ContentDao.queryByKey(db, id);
								// The cursor is closed in finally even if moveToFirst throws.
								isExist = cursor.moveToFirst();
							}finally {
								if(cursor != null) {
									cursor.close();
								}
							}
							
							if(isExist) {
								ContentDao.updateFull(db, id, localInfo.title, localInfo.author, localInfo.packageName, receivedSeq, localInfo.price, localInfo.period, false, null, false, null);
							} else {
								ContentDao.insertWithMaps(db, id, localInfo.title, localInfo.author, localInfo.packageName, receivedSeq, localInfo.price, localInfo.period, null, null);
							}
						}
					}
					// Remaining updates apply in the order reset, enabled, expiry, status. Each
					// runs only when its field is set.
					if (changeItem.reset) {
						ContentDao.resetFlags(db, id);
					}
					
					if (changeItem.enabled != null) {
						ContentDao.updateState(db, id, changeItem.enabled.booleanValue());
					}
					
					if (changeItem.expiry != null) {
						ContentDao.updateTimestamp(db, id, changeItem.expiry.longValue());
					}
					
					if (changeItem.status != null) {
						ContentDao.updateStatus(db, id, changeItem.status, false, null, null);
					}
				}
			} catch (Exception e) {
				// One item's failure only clears result, so later items are still applied.
				result = false;
			}
		}
		int listSize = needToDownload.size();
		if(listSize > 0) {
			if(listSize > 1) {
				// Sorted with SortableItem's own ordering, then ranked from 1 in that order.
				Collections.sort(needToDownload);
			}
			
			ContentDao.incrementCounter(db, listSize);
			int i = 1;
			for (Iterator iterator1 = needToDownload.iterator(); iterator1.hasNext();) {
				SortableItem sortableItem = (SortableItem) iterator1.next();
				RefreshService.updateOrder(sortableItem.id, sortableItem.version.longValue(), i);
				i++;
			}
		}
		
		//--------------------------------
		
		long now = System.currentTimeMillis();
		long interval;
		
		if(result) {
			
			// For example, syncHours 6 gives 21,600,000 ms. A value of 72 is capped to 48 hours,
			// which is 172,800,000 ms.
			long hours = Math.min(syncHours, 48);
			interval = hours * 60 * 60 * 1000;
		} else {
			// 12 hours is 43,200,000 ms, which fits in int arithmetic.
			interval = 12 * 60 * 60 * 1000;
		}
		
		now += interval;
		
		KeyValueBatch batch = new KeyValueBatch();
		// Stored as the decimal string of epoch milliseconds.
		batch.putString(AppSettingKey.STICKER_SHOP_NEXT_SYNC_ALL_TIME, String.valueOf(now));
		AppContext.getSettingStore().save(batch);
		
		return result;
	}

	/**
	 * Compares server metas with local records by id. A new id becomes an install carrying the
	 * server version, download flag and display order. A known id collects only its differences: a
	 * higher version, a reset for a deleted record (plus a reinstall if restorable), enabled and
	 * expiry changes, and NEED_DOWNLOAD when the server expiry is -1 on a downloaded package.
	 * Local ids the server omits, except protected ids and records already deleted, become delete
	 * items.
	 */
	private static List buildChangeList(Map serverMap, Map prevItems) {
		List changeList = new ArrayList();
		Set prevIds = new HashSet(prevItems.keySet());
		for (Iterator serverI = serverMap.entrySet().iterator(); serverI.hasNext();) {
			java.util.Map.Entry serverEntry = (java.util.Map.Entry)serverI.next();
			Long id = (Long)serverEntry.getKey();
			StickerMeta curr = (StickerMeta)serverEntry.getValue();
			prevIds.remove(id);
			StoredRecord prevItem = (StoredRecord) prevItems.get(id);
			SortableItem aitem = new SortableItem(id);
			if (prevItem == null) {
				aitem.install = true;
				aitem.version = (long) curr.version;
				aitem.needsDownload = curr.needsDownload;
				aitem.displayOrder = curr.displayOrder;
			} else {
				if (curr.version > prevItem.version) {
					aitem.versionUp = true;
					aitem.version = (long) curr.version;
				}
				if (prevItem.deleted) {
					aitem.reset = true;
					if (prevItem.restorable) {
						aitem.install = true;
						aitem.version = (long) curr.version;
					}
				}
				if (prevItem.enabled != curr.enabled) {
					aitem.enabled = curr.enabled;
				}
				if (prevItem.expiry != curr.expiry) {
					aitem.expiry = curr.expiry;
				}
				if (curr.expiry == -1L && prevItem.status == DownloadStatus.DOWNLOADED) {
					aitem.status = DownloadStatus.NEED_DOWNLOAD;
				}
			}
			// An item is kept only when some change is set. For example, an unchanged known
			// package yields no item.
			if (aitem.install || aitem.reset || aitem.enabled != null || aitem.version != null || aitem.expiry != null || aitem.status != null || aitem.versionUp) {
				changeList.add(aitem);
			}
		}

		Long[] prevAvailableIds = RefreshService.getInstance().getProtectedIds();
		for (Long availableId : prevAvailableIds) {
			// longValue() autoboxes back to Long, so Set.remove matches the id by value.
			prevIds.remove(availableId.longValue());
		}
		for (Iterator prevIdI = prevIds.iterator(); prevIdI.hasNext();) {
			Long prevId = (Long)prevIdI.next();
			StoredRecord prevItem = (StoredRecord) prevItems.get(prevId);
			if (!prevItem.deleted) {
				SortableItem aitem = new SortableItem(prevId);
				aitem.delete = true;
				changeList.add(aitem);
			}
		}
		return changeList;
	}
	
	/**
	 * MINE loads filtered rows with the flag false, SHOW_ONLY with it true, and any other mode
	 * loads all rows. Each row becomes a StoredRecord keyed by id. The cursor is closed in
	 * finally.
	 */
	private static Map loadStickerMap(ViewMode mode) {
		Map map = new HashMap();
			Cursor cursor = null;
			try {
				SQLiteDatabase db = DatabaseManager.getReadableDatabase(DbType.MAIN);
				
				switch (mode) {
				case MINE:
					cursor = ContentDao.queryFiltered(db, null, false, null, null, null);
					break;

				case SHOW_ONLY:
					cursor = ContentDao.queryFiltered(db, null, true, null, null, null);
					break;
				default:
					cursor  = ContentDao.queryAll(db);
					break;
				}
				
				if(cursor.moveToFirst()) {
					do {
						StoredRecord item = new StoredRecord(cursor);
						map.put(Long.valueOf(item.id), item);
					}while(cursor.moveToNext());
				}
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}
		
			
			return map;
	}
}
