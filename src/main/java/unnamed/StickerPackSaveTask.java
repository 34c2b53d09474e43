/*
 * Runs on the manager's background pool. For each item it records the package in the main
 * database, then checks whether the package is still in the manager's request map. If it is, the
 * task signals onStart and submits a StickerPackageDownloader for the package's task to the
 * download executor. Items are copied at construction, so later changes to the caller's list don't
 * affect the run.
 */
package unnamed;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.activity.shop.sticker.StickerItem;

final class StickerPackSaveTask implements Runnable
{
	final StickerDownloadManager manager;
	private final List items;
	StickerPackSaveTask(StickerDownloadManager stickerdownloadmanager, List list)
    {
        manager = stickerdownloadmanager;
        items = new ArrayList(list);
    }

	@Override
	public final void run()
    {
        SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
        StickerItem item;
        for(Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            item = (StickerItem)iterator.next();
            long packageId = item.getId();
            long packageVersion = item.getCount();
            try
            {
            	ContentDao.insertNew(database, packageId, packageVersion);
            }
            catch(SQLException e) { }
            DownloadTask request1 = (DownloadTask)manager.requests.get(Long.valueOf(packageId));
            if(request1 != null)
            {
            	if(manager.listener != null)
            		manager.listener.onStart();
            	manager.executor.execute(new StickerPackageDownloader(request1));
            }
        }

    }
}
