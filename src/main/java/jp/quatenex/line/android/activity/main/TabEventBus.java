/*
 * Process-wide registry of TabEventListener instances keyed by ids chosen by the caller, created
 * lazily with double-checked locking. For any id, the first listener registered is kept.
 * notifyListeners calls each registered listener synchronously on the caller's thread, in no
 * guaranteed order.
 */
package jp.quatenex.line.android.activity.main;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * タブイベントを登録済みのリスナーへ通知する
 *
 */
public class TabEventBus
{

    /**
     * 登録されている全リスナー
     */
    private ConcurrentHashMap listeners = new ConcurrentHashMap();


    private static volatile TabEventBus instance = null;

    /**
     * singleton
     */
    public static TabEventBus getInstance()
    {
        if (instance == null) {
            synchronized (TabEventBus.class) {
                if (instance == null) {
                    instance = new TabEventBus();
                }
            }
        }
        return instance;
    }

    /**
     * タブイベントリスナーをEventBusに登録する。
     * @param id
     *      リスナー識別子
     * @param listener
     *      リスナー
     * @return result
     *      trueはすでに登録済、falseは追加したか識別子がnullであることを意味する
     */
    public final boolean addListener(Object id, TabEventListener listener)
    {
        if (id != null) {
            // putIfAbsent keeps any existing listener, so registering an id again never replaces
            // it and returns true.
            Object prevValue = listeners.putIfAbsent(id, listener);
            if (prevValue != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * リスナーをremoveし、EventBusから登録解除する。
     * @param id
     *      リスナー識別子
     * @return result
     *      true:正しく登録解除できたことを意味する。false: 対応するリスナーが見つからなかった
     */
    public final boolean removeListener(Object id)
    {
        // A null id returns false before reaching the map, which does not accept null keys.
        if (id != null && listeners.remove(id) != null) {
            return true;
        }
        return false;
    }

    /**
     * イベントの種類をもとに、各リスナーに同期的に通知を行う
     * @param type
     *     イベントの種類
     */
    public final void notifyListeners(final MainTabEvent type, Object param1, Object param2)
    {
        // With no listeners registered, the snapshot copy is skipped.
        if (listeners != null && listeners.size() != 0) {
            // リスナーのコピーに対して通知する
            ArrayList items = new ArrayList(listeners.values());
            // Because the loop runs over a snapshot, a listener may add or remove listeners during
            // its callback; a listener removed mid-loop may still be called once.
            for (Object listener : items) {
                if (listener != null) {
                    ((TabEventListener)listener).onEvent(type, param1, param2);
                }
            }
        }
    }

}
