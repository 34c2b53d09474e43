package jp.quatenex.line.android.customview;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.access.StickerType;

import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.DisplayUtils;
import unnamed.RecordDao;
import unnamed.StickerImageRequest;
import unnamed.StickerTable;

/**
 * The stickers of one package in the sticker grid; a tapped cell goes to the grid's StickerClickListener.
 */
public class StickerListAdapter extends BaseAdapter
{
    final StickerGridView gridView;
    private final View.OnClickListener clickListener;
    List stickers;
    long currentPackageId;
    long lastPackageId;
    int lastIndex;
    StickerType lastType;

    StickerListAdapter(StickerGridView gridView)
    {
        this.gridView = gridView;
        clickListener = new StickerClickListener(gridView);
    }

    /** Reads the package's stickers from the sticker table, in their order. */
    final void load(long packageId, int index, StickerType type)
    {
        lastPackageId = packageId;
        lastIndex = index;
        lastType = type;
        currentPackageId = packageId;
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

    @Override
    public int getCount()
    {
        return stickers == null ? 0 : stickers.size();
    }

    @Override
    public Object getItem(int position)
    {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        StickerView view = (StickerView)convertView;
        if (view == null)
        {
            view = new StickerView(parent.getContext());
            int size = DisplayUtils.dpToPx(71.28F);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setOnClickListener(clickListener);
        }
        StickerInfo info = (StickerInfo)getItem(position);
        view.setTag(info);
        StickerImageRequest request = StickerImageRequest.createStickerKeyRequest(info.getPackageId(), 0L, info.getStickerId());
        gridView.imageLoader.displayImage(view, request, new StickerImageLoadListener(gridView, view));
        return view;
    }
}
