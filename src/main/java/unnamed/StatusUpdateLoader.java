/*
 * Loads a user's home status and uses the current user when mid is empty. Cached values go to the
 * listener at once, on the calling thread. A StatusUpdateTask then fetches fresh data and reports
 * only what changed, and the returned task lets callers cancel it.
 */
package unnamed;

import android.os.AsyncTask;

import jp.quatenex.line.android.common.access.ValueCallback;
import jp.quatenex.myhome.android.model.MyHomeStatus;

public final class StatusUpdateLoader {

    public static AsyncTask loadStatusUpdate(String mid, final ValueCallback listener) {
        if (StringUtils.isEmpty(mid)) {
            mid = MyHomeHelper.getMyMid();
        }
        MyHomeStatusDao dao = new MyHomeStatusDao();
        MyHomeStatus cache = MyHomeStatusDao.getMyHomeStatus(mid);
        if (cache != null) {
            listener.onStringResult(cache.statusText);
            listener.onBooleanResult(cache.hasNew);
            listener.onTableResult(cache.items);
        }

        return new StatusUpdateTask(dao, mid, cache, listener).execute();
    }

}
