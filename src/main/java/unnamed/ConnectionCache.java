/*
 * Process-wide cache of connections kept in two maps: long-polling connections keyed by
 * ConnectionKey and session connections keyed by ConnectionType. Each value is a ConnectionEntry
 * that records when it was last used. getConnection returns the cached connection or creates and
 * stores a new one, and at most once every five hours it submits CleanupRunnable to evict entries
 * idle that long. Lookups, inserts and removals in this class hold that map's own monitor, so a
 * lookup followed by an insert is atomic. The closing methods here remove entries under the lock
 * and disconnect them after releasing it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class ConnectionCache
{
    private static ConnectionCache instance;

    /**
     * Starts at 0, so the first getConnection call always schedules a cleanup.
     */
    private long lastCleanupTime;

    // ロングポーリング用接続 (キー: ConnectionKey)
    final Map longPollingEntries = new ConcurrentHashMap();

    // セッション用接続 (キー: ConnectionType)
    final Map sessionEntries = new ConcurrentHashMap();

    /**
     * Set before a CleanupRunnable is submitted and cleared by that runnable when it finishes, so
     * only one runs at a time.
     */
    final AtomicBoolean cleanupScheduled = new AtomicBoolean(false);

    private final Runnable cleanupTask = new CleanupRunnable(this);

    private ConnectionCache()
    {
    }

    /**
     * @return インスタンス
     */
    public static final synchronized ConnectionCache getInstance()
    {
        // The synchronized method guards creation, so concurrent first calls share one instance.
        if (ConnectionCache.instance == null)
        {
            ConnectionCache.instance = new ConnectionCache();
        }
        return ConnectionCache.instance;
    }

    /** すべての接続を終了します */
    public final void closeAllConnections()
    {
        List list_;
        synchronized (longPollingEntries)
        {
            // Entries are copied and the map is cleared while locked, then refresh disconnects
            // them outside the lock. Unlike in CleanupRunnable, the entries are not destroyed.
            list_ = new ArrayList(this.longPollingEntries.values());
            this.longPollingEntries.clear();
        }
        for (Iterator iter = list_.iterator(); iter.hasNext();)
        {
            ConnectionEntry temp = (ConnectionEntry) iter.next();
            temp.refresh();
        }
        // セッション側も終了させる
        this.closeAllSessions();
    }

    public final void removeLongPolling(LongPollingConnection connection)
    {
        ConnectionEntry temp = null;
        synchronized (longPollingEntries)
        {
            // Compares each entry's connection by identity and removes only the first match.
            for (Iterator iter = this.longPollingEntries.entrySet().iterator(); iter.hasNext();)
            {
                final Map.Entry entry = (Map.Entry) iter.next();
                if (connection == ((ConnectionEntry) entry.getValue()).connection)
                {
                    temp = (ConnectionEntry) this.longPollingEntries.remove(entry.getKey());
                    break;
                }
            }
        }
        if (temp != null)
        {
            // Disconnecting after the lock is released keeps other map users from waiting on it.
            temp.refresh();
        }
    }

    /** セッション用接続だけ終了します */
    public final void closeAllSessions()
    {
        List list_;
        synchronized (sessionEntries)
        {
            list_ = new ArrayList(this.sessionEntries.values());
            this.sessionEntries.clear();
        }
        for (Iterator iter = list_.iterator(); iter.hasNext();)
        {
            ConnectionEntry temp = (ConnectionEntry) iter.next();
            temp.refresh();
        }
    }

    /** @return 利用可能なコネクション */
    public final List getAllConnections()
    {
        // Sessions come first in the combined list, followed by long-polling connections, and only
        // active ones are included.
        List result = new ArrayList();
        result.addAll(this.getSessionConnections());
        result.addAll(this.getLongPollingConnections());
        return result;
    }

    private List getLongPollingConnections()
    {
        List vaildEntryList;

        synchronized (this.longPollingEntries)
        {
            // The values are copied under the lock, so isActive is called without holding it.
            vaildEntryList = new ArrayList(this.longPollingEntries.values());
        }

        List vaildConnList = new ArrayList();
        // 有効な接続だけ取り出す
        for (Iterator entryIter = vaildEntryList.iterator(); entryIter.hasNext();)
        {
            ConnectionEntry connEntry = (ConnectionEntry) entryIter.next();
            Connection conn = connEntry.connection;
            // Inactive connections stay in the map; this method only leaves them out of the
            // result.
            if (conn.isActive())
            {
                vaildConnList.add((LongPollingConnection) conn);
            }
        }
        return vaildConnList;
    }

    private List getSessionConnections()
    {
        List vaildEntryList;

        synchronized (this.sessionEntries)
        {
            vaildEntryList = new ArrayList(this.sessionEntries.values());
        }

        List vaildConnList = new ArrayList();
        // 有効な接続だけ取り出す
        for (Iterator entryIter = vaildEntryList.iterator(); entryIter.hasNext();)
        {
            ConnectionEntry connEntry = (ConnectionEntry) entryIter.next();
            Connection conn = connEntry.connection;
            if (conn.isActive())
            {
                vaildConnList.add((PushResponseCallback) conn);
            }
        }
        return vaildConnList;
    }

    /**
     * @param connectionType 接続種別
     * @param serviceEndpoint エンドポイント
     * @return ロングポーリング用Connectionを取得する
     */
    public final LongPollingConnection getLongPollingConnection(ConnectionType connectionType,
            ServiceEndpoint serviceEndpoint)
    {
        // The key keeps only the type and whether the endpoint is LONG_POLLING, so any other
        // endpoints with the same type share one entry.
        ConnectionKey lpKey = new ConnectionKey(connectionType, serviceEndpoint);

        synchronized (this.longPollingEntries)
        {
            ConnectionEntry entry = (ConnectionEntry) this.longPollingEntries.get(lpKey);

            LongPollingConnection connection = null;

            if (entry != null)
            {
                // A successful lookup counts as use and postpones the entry's five-hour eviction.
                entry.lastAccessTime = System.currentTimeMillis();
                connection = (LongPollingConnection) entry.connection;
            }
            // Returns null when no entry exists; unlike getConnection, this method never creates
            // one.
            return connection;
        }
    }

    /**
     * @param sessionType 接続種別
     * @return セッション用Connectionを取得する
     */
    public final PushResponseCallback getSessionConnection(ConnectionType sessionType)
    {
        synchronized (this.sessionEntries)
        {
            ConnectionEntry entry = (ConnectionEntry) this.sessionEntries.get(sessionType);

            PushResponseCallback connection = null;

            if (entry != null)
            {
                entry.lastAccessTime = System.currentTimeMillis();
                connection = (PushResponseCallback) entry.connection;
            }
            return connection;
        }
    }

    /**
     * @param connectionType 接続種別
     * @param endpoint エンドポイント
     * @return connectionType/Endpoint の接続を取得する. なければ新規に作成する.
     */
    public final Connection getConnection(ConnectionType connectionType, ServiceEndpoint endpoint)
    {
        Connection connection;
        // The connection type decides which map is used: long-polling types go to
        // longPollingEntries keyed by type and endpoint, and all others go to sessionEntries keyed
        // by type alone.
        if (connectionType.isLongPolling())
        {
            // Long Pollingの場合
            connection = createLongPollingConnection(connectionType, endpoint);
        }
        else
        {
            // セッションの場合
            connection = createSessionConnection(connectionType);
        }

        // Example: with lastCleanupTime at 1,000, the next cleanup is due once the current time
        // passes 1,000 + 18,000,000 ms.
        if (this.lastCleanupTime + (60 * 60 * 1000 * 5) < System.currentTimeMillis())
        {
            // compareAndSet lets only one caller submit the task when several see that the time
            // has passed, and only that caller updates lastCleanupTime.
            if (this.cleanupScheduled.compareAndSet(false, true))
            {
                this.lastCleanupTime = System.currentTimeMillis();
                ExecutorFactory.getCachedThreadPool(//
                        ExecutorType.LEGY_COMMON).execute(this.cleanupTask);
            }
        }

        return connection;
    }

    private LongPollingConnection createLongPollingConnection(ConnectionType connectionType,
            ServiceEndpoint serviceEndpoint)
    {
        ConnectionEntry entry;
        ConnectionKey lpKey = new ConnectionKey(connectionType, serviceEndpoint);

        synchronized (this.longPollingEntries)
        {
            entry = (ConnectionEntry) this.longPollingEntries.get(lpKey);

            // Lookup and insert happen under one lock, so two threads asking for the same key get
            // the same connection.
            if (entry == null)
            {
                // A new ConnectionEntry sets its own access time, so only the existing-entry
                // branch needs to set it here.
                entry = new ConnectionEntry(new LongPollingConnection(connectionType, serviceEndpoint));

                // ConnectionCache保存
                this.longPollingEntries.put(lpKey, entry);
            }
            else
            {
                entry.lastAccessTime = System.currentTimeMillis();
            }
        }

        return (LongPollingConnection) entry.connection;
    }

    private PushResponseCallback createSessionConnection(ConnectionType sessionType)
    {
        ConnectionEntry entry;

        synchronized (this.sessionEntries)
        {
            entry = (ConnectionEntry) this.sessionEntries.get(sessionType);

            // Same get-or-create step, done under the session map's lock and keyed by type alone.
            if (entry == null)
            {
                entry = new ConnectionEntry(new PushResponseCallback(sessionType));

                // ConnectionCache保存
                this.sessionEntries.put(sessionType, entry);
            }
            else
            {
                entry.lastAccessTime = System.currentTimeMillis();
            }
        }
        return (PushResponseCallback) entry.connection;
    }
}
