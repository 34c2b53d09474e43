/*
 * Fetches a user's home status in the background, saves it, and on the UI thread reports to the
 * listener only the parts that differ from the cached status passed in by StatusUpdateLoader. A
 * missing cache is compared as MyHomeStatus.EMPTY, and a failed or skipped fetch reports nothing.
 */
package unnamed;

import android.os.AsyncTask;

import jp.quatenex.line.android.common.access.ValueCallback;
import jp.quatenex.myhome.android.model.MyHomeStatus;

final class StatusUpdateTask extends AsyncTask {

    private final MyHomeStatus cachedStatus;
    private final String mid;
    private final ValueCallback listener;

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadStatus();
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean sameTables = true;
        MyHomeStatus status = (MyHomeStatus) result;
        super.onPostExecute(status);
        if (status != null) {
            // hasNew is reported only when it goes from false to true, never when it clears.
            if (!cachedStatus.hasNew && status.hasNew) {
                listener.onBooleanResult(status.hasNew);
            }

            if (!isSameText(cachedStatus.statusText, status.statusText)) {
                listener.onStringResult(status.statusText);
            }

            // Tables count as equal when their rows' first columns match.
            String[][] a = cachedStatus.items;
            String[][] b = status.items;
            // The same array reference counts as equal, while different lengths or a null row
            // count as changed. Example: {{"x","1"}} and {{"x","2"}} are equal.
            if (a != b) {
                if (a == null || b == null || a.length != b.length) {
                    sameTables = false;
                } else {
                    for (int i = 0; i < a.length; i++) {
                        if (a[i] == null || b[i] == null || !isSameText(a[i][0], b[i][0])) {
                            sameTables = false;
                            break;
                        }
                    }
                }
            }
        }

        // sameTables can be false only for a non-null status, because a null status leaves it
        // true.
        if (!sameTables) {
            listener.onTableResult(status.items);
        }
    }

    StatusUpdateTask(MyHomeStatusDao dao, String mid, MyHomeStatus cache,
            ValueCallback listener) {
        this.repository = dao;
        this.mid = mid;
        this.cachedStatus = (cache == null) ? MyHomeStatus.EMPTY : cache;
        this.listener = listener;
    }

    private static boolean isSameText(String a, String b) {
        // Null and empty count as equal: isSameText(null, "") is true, and isSameText("a", null)
        // is false.
        return StringUtils.isEmpty(a) ? StringUtils.isEmpty(b) : a.equals(b);
    }

    private MyHomeStatus loadStatus() {
        MyHomeStatus status = null;

        if (StringUtils.isEmpty(mid)) {
            MyHomeLogs.accessLogger.debug("[MyHomeStatusUpdateTask] mid is empty.", null);
        } else {
            // A refresh is asked for only when the cache has expired and the user is someone else.
            // The same flag is passed to the save.
            boolean needsRefresh = (cachedStatus == null || System.currentTimeMillis() >= cachedStatus.expireTime)
                    && !mid.equals(MyHomeHelper.getMyMid());

            try {
                MyHomeStatus fetched = MyHomeStatusApi.getStatus(mid, needsRefresh);
                MyHomeStatusDao.saveMyHomeStatus(mid, fetched, needsRefresh);
                status = fetched;
            } catch (Exception e) {
                // Failures are logged and give null, so onPostExecute reports nothing.
                MyHomeLogs.accessLogger.error("[MyHomeStatusUpdateTask]", e);
            }
        }

        return status;
    }

    private final MyHomeStatusDao repository;

}
