/*
 * Base class for parsed load results. parseResult sets error when it fails, and set stores the
 * list type and the items while resetting hasMore to false and selected to null.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import java.util.ArrayList;
import java.util.List;

abstract class LoadResult
{

    Exception error;
    List items;
    boolean hasMore;
    StickerItem selected;
    private StickerListType type;

    final void set(StickerListType stickerlisttype, ArrayList arraylist)
    {
        type = stickerlisttype;
        items = arraylist;
        hasMore = false;
        selected = null;
    }

    public abstract boolean parseResult(Object obj);
}
