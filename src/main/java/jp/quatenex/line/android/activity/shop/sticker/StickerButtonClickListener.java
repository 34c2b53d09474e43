/*
 * Handles the two buttons of a sticker row. It tells them apart by view id and reads its target
 * from the view's tag.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.StickerDownloadManager;

final class StickerButtonClickListener
    implements android.view.View.OnClickListener
{

    final StickerRowViewHolder owner;

    StickerButtonClickListener(StickerRowViewHolder stickerrowviewholder)
    {
        owner = stickerrowviewholder;
    }

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        // This button needs an Integer tag and a listener on the holder; it passes the Integer to
        // onDeleteRequested. A tag of another type does nothing.
        case 2131626205: 
            if(owner.listener != null)
            {
                Object obj1 = view.getTag();
                if(obj1 instanceof Integer)
                    owner.listener.onDeleteRequested(((Integer)obj1).intValue());
                return;
            }
            break;

        // This button needs a StickerItem tag and queues that single item with
        // StickerDownloadManager. A tag of another type does nothing.
        case 2131626206: 
            Object obj = view.getTag();
            if(obj instanceof StickerItem)
            {
                StickerItem stickeritem = (StickerItem)obj;
                StickerDownloadManager stickerdownloadmanager = StickerDownloadManager.getInstance();
                if(stickeritem != null)
                {
                    List arraylist = new ArrayList();
                    arraylist.add(stickeritem);
                    stickerdownloadmanager.enqueue(arraylist);
                }
                return;
            }
            break;
        }
    }
}
