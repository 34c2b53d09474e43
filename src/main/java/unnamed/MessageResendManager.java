/*
 * Keeps outgoing message tasks in arrival order, keyed by message id, and sends only the head task
 * at a time through AsyncTaskRunner. Sends are limited to one per 10 seconds. A retry alarm drives
 * the queue again, and a timeout alarm covers the oldest message; once the head is older than the
 * timeout, every pending message is marked FAILED and dropped. onResult removes the finished task,
 * tells the listeners, and starts the next send. ConfigRefreshTask fills state, intervalSeconds
 * and retryCycle.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import jp.quatenex.line.android.alarm.AlarmScheduler;
import jp.quatenex.line.android.alarm.AlarmType;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public enum MessageResendManager
{
    INSTANCE;

    /**
     * pendingIds gives the send order and pendingMessages holds the task for each id. Both are
     * changed together under the instance lock, and the head of the queue is the first id.
     */
    private ConcurrentLinkedQueue pendingIds = new ConcurrentLinkedQueue();
    private ConcurrentHashMap pendingMessages = new ConcurrentHashMap();
    private List listeners = new ArrayList();
    private ChatBo sender = null;
    /**
     * 0 turns resending off. 2 turns it on unless the user setting says otherwise. 1 follows only
     * the user setting. See shouldResend.
     */
    AtomicInteger state = new AtomicInteger(2);
    /**
     * Timeout in seconds; getTimeoutMillis turns the default 3600 into 3,600,000 ms.
     */
    AtomicInteger intervalSeconds = new AtomicInteger(3600);
    /**
     * Number of failed sends per back-off cycle. It must not be zero, since it is used as a
     * divisor and a modulus.
     */
    AtomicInteger retryCycle = new AtomicInteger(6);
    /**
     * Counts sends and failures since the last reset. enqueue, onResult, clearAll and a reconnect
     * reset it to 0.
     */
    private AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Time of the last hand-off, or 0 when the 10-second limit does not apply. onResult and resend
     * set it to 0, so the next send is not delayed.
     */
    private AtomicLong lastSendTime = new AtomicLong(0L);

    public static boolean isEnabled()
    {
        return shouldResend();
    }

    /**
     * Example: state 1 with no user setting gives false, state 2 with no setting gives true, and
     * for any non-zero state a stored setting decides.
     */
    public static boolean shouldResend()
    {
        boolean flag = false;
        if (INSTANCE.state.get() != 0)
        {
            Boolean setting = ChatRoomSettings.getAutoResendSetting();
            if (setting != null)
            {
                flag = setting;
            } else if (INSTANCE.state.get() == 2)
            {
                flag = true;
            }
        }
        return flag;
    }

    static void refreshConfig()
    {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new ConfigRefreshTask());
    }

    public static boolean isDisabled()
    {
        return INSTANCE.state.get() == 0;
    }

    public static MessageResendManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Links reconnect events to onSendAttempt(false) through ConnectionCallback, and registers a
     * receiver for a settings broadcast.
     */
    public final void init(Context paramContext)
    {
        NetworkStateMonitor.getInstance().addListener(new ConnectionCallback(this));
        BroadcastUtil.register(paramContext, new ConnInfoSettingsReceiver(this), new IntentFilter("jp.quatenex.line.android.common.UpdatedConnInfoSettings"));
    }

    /**
     * Marks as FAILED every message the database lists as still sending, then notifies listeners
     * once with a null callback. A null or empty list does nothing.
     */
    public final void markFailedMessages()
    {
        new MessageQueries();
        List<MessageRecord> list = MessageQueries.listSendingMessages();
        if (list != null && !list.isEmpty())
        {
            if (sender == null)
                sender = new ChatBo();
            MessageStatus status = MessageStatus.FAILED;
            for (MessageRecord message : list)
                ChatBo.updateMessageStatus(message.getId(), message.getChatId(), status, message.getCreatedTime(), true);

            notifyFailure(null);
        }
    }

    /**
     * Also drops all listeners, so they must be added again after this reset.
     */
    public final void clearAll()
    {
        synchronized (this)
        {
            pendingMessages.clear();
            pendingIds.clear();
            listeners.clear();
        }
        failCount.set(0);
    }

    public final synchronized void addListener(ResendListener listener)
    {
        if (listeners.contains(listener))
            return;
        listeners.add(listener);
    }

    public final synchronized void removeListener(ResendListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * A failure is counted here and true is passed on, so trySendHead does not count the same
     * attempt again. A success or a reconnect resets the count. Nothing is sent if the timeout
     * check has just failed everything.
     */
    public final void onSendAttempt(boolean paramBoolean)
    {
        boolean flag = false;
        if (paramBoolean)
        {
            failCount.incrementAndGet();
            flag = true;
        } else
        {
            failCount.set(0);
        }
        if (!handleTimeout())
        {
            trySendHead(flag);
            scheduleRetryAlarm();
        }
    }

    // True on the last failure of each retry cycle, when a longer back-off applies.
    private boolean isRetryCycleEnd()
    {
        boolean flag = false;
        // Example with retryCycle 6: counts 5, 11 and 17 match. With retryCycle 1 every count
        // matches, so trySendHead never sends.
        if (failCount.get() % retryCycle.get() == -1 + retryCycle.get())
            flag = true;

        return flag;
    }

    private SendMessageTask peekPending()
    {
        SendMessageTask task = null;
        Long longId = (Long)pendingIds.peek();
        if (longId != null)
            task = (SendMessageTask)pendingMessages.get(longId);

        return task;
    }

    /**
     * Works on a copy of the map, so setting statuses does not hold the lock. Listeners hear of
     * the failure once, with the given callback, and only then are both collections cleared.
     */
    private void failAll(AsyncOperationCallback c)
    {
        if (sender == null)
            sender = new ChatBo();

        HashMap map = new HashMap();
        map.putAll(pendingMessages);
        for (SendMessageTask task : (Collection<SendMessageTask>)map.values())
        {
            ChatMessage message = task.getMessage();
            ChatBo.updateMessageStatus(message.getId(), message.getSenderId(), MessageStatus.FAILED, message.getCreatedTime(), true);
        }
        notifyFailure(c);
        synchronized (this)
        {
            pendingMessages.clear();
            pendingIds.clear();
        }
    }

    /**
     * Duplicate ids and cancelled tasks are ignored. Adding a task resets failCount, and the first
     * pending task starts the timeout alarm.
     */
    private void enqueue(SendMessageTask task)
    {
        long messageId = task.getMessageId();
        if (pendingIds.contains(messageId))
            return;
        if (task.isCancelled())
            return;
        synchronized (this)
        {
            pendingMessages.put(messageId, task);
            pendingIds.add(messageId);
            failCount.set(0);
        }
        if (pendingMessages.size() == 1)
        {
            scheduleTimeoutAlarm();
        }
    }

    public final void submit(SendMessageTask task)
    {
        enqueue(task);
        trySendHead(false);
        scheduleRetryAlarm();
    }

    // Fails every pending message once the oldest one has waited longer than the timeout.
    private boolean handleTimeout()
    {
        SendMessageTask task = peekPending();
        if (task != null)
        {
            ChatMessage message = task.getMessage();
            // Example: with intervalSeconds 3600, a head last updated at time T fails everything
            // after T + 3,600,000 ms, and listeners receive the head task's callback.
            if (message.getUpdatedTime().getTime() + (long)getTimeoutMillis() < System.currentTimeMillis())
            {
                cancelTimeoutAlarm();
                failAll(task.callback);
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the counter and the send limit and cancels both alarms before removing the task, so
     * the next head is sent at once and the timers restart from now. An unknown id still moves on
     * to the next head.
     */
    public final void onResult(boolean flag, long l)
    {
        failCount.set(0);
        lastSendTime.set(0L);
        cancelTimeoutAlarm();
        cancelRetryAlarm();
        SendMessageTask task;
        synchronized (this)
        {
            task = removeById(l);
        }
        if (task != null)
        {
            task.cancel();
            if (flag)
            {
                AsyncOperationCallback c = task.callback;

                // Listeners are copied under the lock and called outside it, so a listener may add
                // or remove listeners during the call.
                List<ResendListener> list = new ArrayList<ResendListener>();
                synchronized (this)
                {
                    list.addAll(listeners);
                }
                for (ResendListener listener : list)
                    listener.onSuccess(c);
            } else
            {
                notifyFailure(task.callback);
            }
        }
        trySendHead(false);
        scheduleRetryAlarm();
        scheduleTimeoutAlarm();
    }

    private static void cancelTimeoutAlarm()
    {
        AlarmScheduler.getInstance().cancel(AlarmType.AUTO_RESEND_TIMEOUT);
    }

    /**
     * The timeout counts from now, so each onResult restarts it for the messages still pending.
     */
    private void scheduleTimeoutAlarm()
    {
        if (pendingMessages.isEmpty() || pendingIds.isEmpty())
        {
            return;
        } else
        {
            long l = System.currentTimeMillis();
            AlarmScheduler.getInstance().schedule(AlarmType.AUTO_RESEND_TIMEOUT, l + (long)getTimeoutMillis());
            return;
        }
    }

    /**
     * Returns false when the timeout check has already failed everything. Otherwise it returns
     * true, even if the task was a duplicate and was not added.
     */
    public final boolean resend(SendMessageTask task)
    {
        boolean flag = false;
        cancelRetryAlarm();
        lastSendTime.set(0L);
        if (!handleTimeout())
        {
            enqueue(task);
            trySendHead(false);
            scheduleRetryAlarm();
            flag = true;
        }
        return flag;
    }

    /**
     * Clears the callback of each pending task, so later notifications for those tasks pass null.
     */
    public final void detachMessages()
    {
        HashMap map = new HashMap();
        map.putAll(pendingMessages);
        for (SendMessageTask task : (Collection<SendMessageTask>)map.values())
            task.callback = null;
    }

    private void notifyFailure(AsyncOperationCallback c)
    {
        List<ResendListener> list = new ArrayList<ResendListener>();
        synchronized (this)
        {
            list.addAll(listeners);
        }
        for (ResendListener listener : list)
            listener.onFailure(c);
    }

    private SendMessageTask removeById(long l)
    {
        SendMessageTask task = null;
        synchronized (this)
        {
            task = (SendMessageTask)pendingMessages.remove(Long.valueOf(l));
            pendingIds.remove(Long.valueOf(l));
        }
        return task;
    }

    /**
     * Returns true only when a task was handed to AsyncTaskRunner. With no network and no cached
     * connection, it calls markSuccess on the head and sends nothing.
     */
    private boolean trySendHead(boolean flag)
    {
        boolean flag1 = false;
        if (pendingMessages.isEmpty() || pendingIds.isEmpty() || isRetryCycleEnd())
            return flag1;
        if (!NetworkUtils.isNetworkAvailable() && ConnectionCache.getInstance().getAllConnections().size() <= 0)
        {
            SendMessageTask task1 = peekPending();
            if (task1 != null)
                task1.markSuccess();
            return flag1;
        }
        // At most one send every 10 seconds.
        if (lastSendTime.get() + 10000L > System.currentTimeMillis())
            return flag1;

        synchronized (this)
        {
            SendMessageTask task = peekPending();
            if (task != null)
            {
                task.getMessageId();
                if (!flag)
                    failCount.incrementAndGet();
                // Stamped before the hand-off: a send that fails at once clears it for its resend.
                lastSendTime.set(System.currentTimeMillis());
                AsyncTaskRunner.getInstance().execute(task);
                flag1 = true;
            }
        }
        return flag1;
    }

    private void scheduleRetryAlarm()
    {
        if (pendingIds.isEmpty())
        {
            return;
        } else
        {
            // Example with retryCycle 6: failCount 5 gives 60,000 ms, 11 gives 180,000 and 17
            // gives 300,000; from 35 on, the value exceeds 600,000 and is capped. Otherwise the
            // delay is 30,000 ms.
            int i = 0;
            if (isRetryCycleEnd())
                i = 60000 * (1 + 2 * (failCount.get() / retryCycle.get()));
            else
                i = 30000;

            if (i > 600000)
                i = 600000;
            long triggerTime = i + System.currentTimeMillis();
            AlarmScheduler.getInstance().schedule(AlarmType.AUTO_RESEND_NEXT_RETRY, triggerTime);
            return;
        }
    }

    private static void cancelRetryAlarm()
    {
        AlarmScheduler.getInstance().cancel(AlarmType.AUTO_RESEND_NEXT_RETRY);
    }

    private int getTimeoutMillis()
    {
        return 1000 * intervalSeconds.get();
    }

    public final void clearPending()
    {
        failAll(null);
        cancelRetryAlarm();
    }

    public final boolean isPending(long l)
    {
        return pendingIds.contains(Long.valueOf(l));
    }
}
