/*
 * Base class for load listeners. A task stores the LoadResult to parse with setResult;
 * deliverResult then parses the raw data and calls onLoaded with the items and hasMore, or
 * onLoadError with the stored error.
 */
package jp.quatenex.line.android.activity.shop.sticker;

import java.util.List;

import unnamed.ListOwnerType;

public abstract class StickerLoadCallback
{

    private LoadResult result;

    public final void setResult(LoadResult loadresult)
    {
        result = loadresult;
    }

    public final void deliverResult(ListOwnerType listownertype, Object obj)
    {
        // setResult must already have been called, because the stored result is used here without
        // a null check.
        if(result.parseResult(obj))
        {
            onLoaded(listownertype, result.items, result.hasMore);
            return;
        } else
        {
            onLoadError(listownertype, result.error);
            return;
        }
    }

    public abstract void onLoadError(ListOwnerType listownertype, Exception exception);

    public abstract void onLoaded(ListOwnerType listownertype, List list, boolean flag);
}
