/*
 * Turns the raw list from StickerListTask into StickerItems for the loader callback.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import java.util.ArrayList;
import java.util.List;

final class StickerListResult extends LoadResult
{

    final StickerListTask task;
    private boolean fromCache;

    StickerListResult(StickerListTask stickerlisttask, boolean flag)
    {
        fromCache = false;
        task = stickerlisttask;
        fromCache = flag;
    }

    @Override
    public final boolean parseResult(Object obj)
    {
        // A null list marks the load as failed with a plain Exception and returns false, so
        // deliverResult calls onLoadError.
        Object obj1 = obj;
        obj1 = (List)obj1;
        if(obj1 != null)
        {
            ArrayList arraylist = new ArrayList();
            int i = ((List) (obj1)).size();
            List list = new ArrayList();
            List list1 = new ArrayList();
            // owned packages are listed first, each group numbered on its own
            for(int j = 0; j < i; j++)
            {
                jp.quatenex.line.android.model.StickerRecord stickerrecord = (jp.quatenex.line.android.model.StickerRecord)((List) (obj1)).get(j);
                // Null records are skipped and take no index.
                if(stickerrecord != null)
                {
                    StickerItem stickeritem = new StickerItem(stickerrecord);
                    if(stickerrecord.owned)
                    {
                        stickeritem.setIndex(list.size());
                        list.add(stickeritem);
                    } else
                    {
                        stickeritem.setIndex(list1.size());
                        list1.add(stickeritem);
                    }
                }
            }

            if(list.size() > 0)
                arraylist.addAll(list);
            if(list1.size() > 0)
                arraylist.addAll(list1);
            // For example, records A (owned), B (not owned) and C (owned) give A(0), C(1), B(0).
            // set also resets hasMore, so onLoaded always receives false.
            super.set(StickerListType.MY_STICKER, arraylist);
            return true;
        } else
        {
            error = new Exception();
            return false;
        }
    }
}
