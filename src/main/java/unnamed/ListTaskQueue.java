/*
 * Queue policy where only the newest item matters: a repeat of the last item is refused, and a
 * poll keeps just the latest item.
 */
package unnamed;

import java.util.List;

public abstract class ListTaskQueue extends AsyncQueueWorker {
    /**
     * 같은객체로 중복 추가 시도 안함.
     */
    @Override
    protected final boolean offerItem(List list, Object item) {
        boolean result = true;
        if (list.size() > 0) {
            Object last = list.get(list.size() - 1);
            // Example: with [a, b], offering b returns false; offering c makes the next poll
            // return c and empty the list.
            if (item == null || item.equals(last)) {
                result = false;
            } else {
                list.add(item);
            }
        } else {
            list.add(item);
        }
        return result;
    }

    /**
     * 마지막 항목만 처리하고 나머지 항목들은 버림.
     */
    @Override
    protected final Object pollItem(List list) {
        Object result;
        if (list.size() > 0) {
            result = list.get(list.size() - 1);
            list.clear();
        } else {
            result = null;
        }
        return result;
    }
}
