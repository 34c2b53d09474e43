/*
 * Singleton queue of database work. Each add method appends under the instance lock. flush moves
 * each queue into a snapshot and runs the DbTasks in one transaction, with a savepoint per task.
 * It then runs the AfterTasks those tasks appended, and finally passes messages to the
 * dispatcher's queue and sync requests to NotificationQueue. The running flag keeps flushes from
 * overlapping, and the snapshot fields let snapshotTasks also show the tasks a flush has taken.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects tasks, after-transaction work, messages and sync requests, and runs them in one flush.
 */
public final class DbTaskBatcher
{
    private static DbTaskBatcher instance;
    /**
     * While true, a second flush returns at once; it is checked and set under the lock.
     */
    private boolean running = false;
    /**
     * Each snapshot field holds what the current flush is working on. They are filled under the
     * lock when flush starts and reset to null only when it ends without a throw.
     */
    private List tasksSnapshot;
    private final List tasks = new ArrayList();
    private List eventsSnapshot;
    /**
     * Nothing in this class adds to events directly; its snapshot is the list handed to every
     * DbTask, which may append AfterTask items to it.
     */
    private final List events = new ArrayList();
    private List messagesSnapshot;
    private final List messages = new ArrayList();
    private List syncSnapshot;
    private final List syncRequests = new ArrayList();

    public static synchronized DbTaskBatcher getInstance()
    {
        if(instance == null)
            instance = new DbTaskBatcher();
        return instance;
    }

    /**
     * Returns a fresh list that callers can scan without the lock. While a flush runs, tasks
     * queued since it began come first, followed by the tasks the flush took, including any that
     * have already executed.
     */
    public final List snapshotTasks()
    {
        List<DbTask> snapshot = new ArrayList<DbTask>();
        if(running)
        {
            synchronized(this)
            {            
                snapshot.addAll(tasks);
                if(tasksSnapshot != null)
                    snapshot.addAll(tasksSnapshot);
            }
        } else
        {
            synchronized(this)
            {
                snapshot.addAll(tasks);
            }
        }
        return snapshot;
    }

    /**
     * Both branches lock and append in the same way, so a task added during a flush goes to the
     * live list and waits for the next flush.
     */
    public final void addTask(DbTask t)
    {
        if(running)
        {
            synchronized(this) {
                tasks.add(t);
            }
        } else
        {
            synchronized(this) {
                tasks.add(t);
            }
        }
    }

    public final void addMessage(BadgeItem m)
    {
        if(running)
        {
            synchronized(this) {
                messages.add(m);
            }
        } else
        {
            synchronized(this) {
                messages.add(m);
            }
        }
    }

    public final void addSyncRequest(NotificationItem m)
    {
        if(running)
        {
            synchronized(this) {
                syncRequests.add(m);
            }
        } else
        {
            synchronized(this) {
                syncRequests.add(m);
            }
        }
    }

    // Runs all queued tasks in one transaction, then the after-transaction work.
    public final void flush(OperationDispatcher dispatcher, long syncTime)
    {
        // With no tasks and no events, flush only syncs the clock and returns, so queued messages
        // and sync requests stay queued until a later flush that has tasks.
        if(tasks.size() == 0 && events.size() == 0)
        {
            TimeProvider timeProvider = TimeProvider.getInstance();
            DatabaseManager.getDatabase(DbType.MAIN);
            timeProvider.syncTime(syncTime, false);
            return;
        }
        synchronized(this)
        {
            if(running)
                return;
            running = true;
        }

        // The outer finally clears running even when the transaction or the after-work throws, so
        // one failure does not block later flushes.
        try
        {        
            synchronized(this)
            {                
                // Copying and clearing happen in one locked block, so an item added at the same
                // time is either in this flush or left for the next one, never lost or taken
                // twice.
                tasksSnapshot = new ArrayList(tasks);
                eventsSnapshot = new ArrayList(events);
                messagesSnapshot = new ArrayList(messages);
                syncSnapshot = new ArrayList(syncRequests);
                tasks.clear();
                events.clear();
                messages.clear();
                syncRequests.clear();
            }
            
            SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
            try
            {
                db.beginTransaction();
                runTasks(db, tasksSnapshot, eventsSnapshot);                
                // The clock is synced inside the transaction only when the config flag is off.
                if (!AppConfig.getConfig().enabled)
                    TimeProvider.getInstance().syncTime(syncTime, false);
                db.setTransactionSuccessful();
            }
            finally
            {
                // AfterTasks run only after the transaction has ended, even if it rolled back.
                // Messages and sync requests are still passed on if runAfterTasks throws.
                db.endTransaction();
                try
                {
                    runAfterTasks(eventsSnapshot);
                }
                finally
                {
                    dispatchMessages(dispatcher, messagesSnapshot);
                    runSyncRequests(syncSnapshot);
                }
            }
            tasksSnapshot = null;
            eventsSnapshot = null;
            messagesSnapshot = null;
            syncSnapshot = null;
        } finally {
            running = false;
        }
    }

    // Each failing task is retried once after a short pause before the error is reported.
    private static void runTasks(SQLiteDatabase db, List tasksSnapshot, List eventsSnapshot)
    {
        Iterator iterator = tasksSnapshot.iterator();
        while(iterator.hasNext()) 
        {
            DbTask task = (DbTask)iterator.next();
            // Each task runs in its own savepoint: a failed attempt leaves neither its rows nor its
            // AfterTask items behind. The leading ';' keeps Android before API 28 from reading
            // "ROLLBACK TO" as the end of the whole transaction.
            int eventCount = eventsSnapshot.size();
            db.execSQL("SAVEPOINT batch_task");
            try
            {
                task.execute(db, eventsSnapshot);
            }
            catch(Throwable t)
            {
                // Example: with 2 events before the task and 1 appended before the throw,
                // subList(2, 3) is cleared, which restores the list to its 2 entries.
                db.execSQL(";ROLLBACK TO batch_task");
                eventsSnapshot.subList(eventCount, eventsSnapshot.size()).clear();
                try
                {
                    // An interrupt cuts the pause short and the flag is restored; the retry still
                    // runs at once.
                    Thread.sleep(300L);
                }
                catch(InterruptedException e) { Thread.currentThread().interrupt(); }
                try
                {
                    task.execute(db, eventsSnapshot);
                }
                catch(Throwable th)
                {
                    db.execSQL(";ROLLBACK TO batch_task");
                    eventsSnapshot.subList(eventCount, eventsSnapshot.size()).clear();
                    Analytics.createEvent(StatKey.Api_Error_DB_Operation.getCode()).putString(StatKey.Api_Param_Source_Location.getCode(), "ROBM::executeInnerTransactionTasks").putThrowable(StatKey.Api_Param_Exception.getCode(), th).send();
                }
            }
            // Releasing after a rollback is valid because ROLLBACK TO keeps the savepoint, so each
            // loop iteration leaves no savepoint open.
            db.execSQL("RELEASE batch_task");
        }
    }

    /**
     * Runs each AfterTask in list order; if one throws, the error is reported and the rest still
     * run.
     */
    private static void runAfterTasks(List eventsSnapshot)
    {
        Iterator iterator = eventsSnapshot.iterator();
        while (iterator.hasNext()) 
        {
            AfterTask afterTask = (AfterTask)iterator.next();
            try
            {
                afterTask.run();
            }
            catch(Throwable t)
            {
                Analytics.createEvent(StatKey.Api_Error_DB_Operation.getCode()).putString(StatKey.Api_Param_Source_Location.getCode(), "ROBM::executeAfterTransactionTasks").putThrowable(StatKey.Api_Param_Exception.getCode(), t).send();
            }
        }
    }

    private static void dispatchMessages(OperationDispatcher dispatcher, List messagesSnapshot)
    {
        if(messagesSnapshot.size() > 0)
        {
            dispatcher.queue.addAll(messagesSnapshot);
            dispatcher.schedule();
        }
    }

    private static void runSyncRequests(List syncSnapshot)
    {
        if(syncSnapshot.size() > 0)
            NotificationQueue.enqueueNotifications(syncSnapshot);
    }
}
