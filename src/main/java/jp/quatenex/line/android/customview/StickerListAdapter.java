package jp.quatenex.line.android.customview;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.access.StickerType;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.RecordDao;
import unnamed.StickerTable;

/**
 * The stickers of one package in the sticker grid, read from the sticker table; the cells and taps are the grid adapter's.
 */
public class StickerListAdapter extends StickerGridAdapter
{
    long currentPackageId;
    long lastPackageId;
    int lastIndex;
    StickerType lastType;

    StickerListAdapter(StickerGridView gridView)
    {
        super(gridView);
    }

    /** Reads the package's stickers from the sticker table, in their order. */
    final void load(long packageId, int index, StickerType type)
    {
        lastPackageId = packageId;
        lastIndex = index;
        lastType = type;
        currentPackageId = packageId;
        requestId = packageId;
        List list = new ArrayList();
        Cursor cursor = RecordDao.queryRange(DatabaseManager.getDatabase(DbType.MAIN), null, Long.valueOf(packageId), StickerTable.orderNum.name);
        try
        {
            while (cursor.moveToNext())
            {
                StickerInfo info = new StickerInfo();
                info.setStickerId(StickerTable.stickerId.getLong(cursor));
                info.setPackageId(packageId);
                info.setOrder(StickerTable.orderNum.getInt(cursor, 0));
                info.setType(type);
                list.add(info);
            }
        }
        finally
        {
            cursor.close();
        }
        stickers = list;
        notifyDataSetChanged();
    }

    final void clear()
    {
        stickers = null;
        notifyDataSetChanged();
    }
}
