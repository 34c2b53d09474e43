/*
 * Reconciles server items with local packages. It pages through every server item and applies each
 * through RefreshService. It ranks the items needing a UI update by their order. It then handles
 * local packages the server no longer lists, leaving protected ids and skipSync packages alone. It
 * returns Boolean true when anything changed.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import jp.quatenex.line.android.model.StickerRecord;
import jp.quatenex.line.android.util.LocaleUtil;

public final class SyncGroupTask extends BackgroundTask {

	private final String key;
	
	public SyncGroupTask(String key) {
		this.key = key;
	}
	
	@Override
	public final Object doInBackground() throws ServiceException, ClientException {
		ServerItemPage response;
		
		// Keyed by id, so an item repeated across pages keeps the copy from the later page.
		Map allGroups = new HashMap();
		String language = LocaleUtil.getLanguage();
		int offset = 0;
		do {
			
			response = ChatRecordRepository.getShopClient().fetchItems(offset, language);
			List groups = response.items;
			if (groups != null) {
				
				for (ServerItem serverGroup : (List<ServerItem>) groups) {
					allGroups.put(serverGroup.id, serverGroup);
				}
			}
			// The offset advances by 1000 per page while hasNext is true. For example, pages are
			// fetched at 0, 1000 and 2000 until one reports no next page.
			offset = response.hasNext ? offset + 1000 : offset;
		} while (response.hasNext);
		
		//--------------------------------
		
		Map localMap = loadLocalMap();
		RefreshService refreshService = RefreshService.getInstance();
		
		RefreshService.beginSync();
		
		boolean dataChanged = false;
		List needUIUpdate = new ArrayList();
		for(Entry entry : (Set<Entry>) allGroups.entrySet()) {
			ServerItem serverGroup = (ServerItem) entry.getValue();
			// Removing each server id leaves localMap holding only local packages absent from the
			// server.
			localMap.remove(serverGroup.id);
			if(RefreshService.applyServerItem(serverGroup, needUIUpdate)) {
				dataChanged = true;
			}
		}
		
		int listSize = needUIUpdate.size();
		if(listSize > 0) {
			if(listSize > 1) {
				Collections.sort(needUIUpdate, new SortOrderComparator(this));
			}
			
			SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
			ContentDao.incrementCounter(db, listSize);
			// Ranks start at 1 in sorted order. For example, items with order 7 and 3 get rank 1
			// for order 3 and rank 2 for order 7.
			int i = 1;
			for (Iterator iterator = needUIUpdate.iterator(); iterator.hasNext();) {
				ServerItem item = (ServerItem) iterator.next();
				RefreshService.updateOrder(item.id, item.version, i);
				i++;
			}
		}
		
		// Protected ids are dropped from the removal candidates even when the server omitted them.
		for(Long id : refreshService.getProtectedIds()) {
			localMap.remove(id);
		}
		
		if(localMap.size() > 0) {
			SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
			for (Iterator iterator = localMap.values().iterator(); iterator
					.hasNext();) {
				StickerRecord localItem = (StickerRecord) iterator.next();
				long id = localItem.id;
				if(localItem.skipSync)
					continue;
				
				// keepFiles packages are marked done and announced as installed. Others have their
				// sticker files deleted, ContentDao.countById called and a deletion event sent.
				// Either branch counts as a change.
				if(localItem.keepFiles) {
					ContentDao.setFlagDone(db, id);
					StickerPackageEvents.notifyPackageInstalled(id);
					dataChanged = true;
				} else {
					StickerFiles.deleteStickerFiles(id);
					ContentDao.countById(db, id);
					StickerPackageEvents.notifyPackageDeleted(id);
					dataChanged = true;
				}
			}
		}
		
		return dataChanged;
	}

	/**
	 * Builds a map from local package id to record using RefreshService.getLocalPackages.
	 */
	private static Map loadLocalMap() {
		Map map = new HashMap();
		RefreshService.getInstance();
		List prevPackages = RefreshService.getLocalPackages();
		for (Iterator iterator = prevPackages.iterator(); iterator.hasNext();) {
			StickerRecord record = (StickerRecord) iterator.next();
			map.put(Long.valueOf(record.id), record);
		}
		return map;
	}
}
