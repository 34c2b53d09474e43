/*
 * Static entry points that wrap work in DbTask objects and queue it on the shared DbTaskBatcher.
 * The lookup methods scan both queued and in-flight tasks, so callers can see or change data not
 * yet written. Nothing here touches the database until the batcher flushes.
 */
package unnamed;

import java.util.Date;
import java.util.List;

import jp.quatenex.line.android.service.push.PushMessage;

public final class DbTasks
{
    public static final void enqueueDbOp(RemoteContact m)
    {
        UpdateTask t = new UpdateTask(m);
        DbTaskBatcher.getInstance().addTask(t);
    }

    public static final void enqueueMessageRemoval(ChatInfo m, Date relatedDate)
    {
        MessageDeleteTask t = new MessageDeleteTask(m, relatedDate);
        DbTaskBatcher.getInstance().addTask(t);
    }

    /**
     * Returns the message of the first MessageDeleteTask whose chat mid equals messageId, or null
     * if none matches; a null messageId never matches. Queued tasks are checked before those taken
     * by a running flush.
     */
    public static final ChatInfo findMessage(String messageId)
    {
        ChatInfo result = null;
        List<DbTask> tasks = DbTaskBatcher.getInstance().snapshotTasks();

        for (DbTask task : tasks)
        {
            if (!(task instanceof MessageDeleteTask))
                continue;
            MessageDeleteTask mt = (MessageDeleteTask)task;
            if (messageId != null && messageId.equals(mt.message.getChatMid()))
            {
                result = mt.message;
                break;
            }
        }
        return result;
    }

    /**
     * Same scan, for a RoomUpdateTask with this chat id; a null chatId matches nothing.
     */
    public static final MessageRecord findRoom(String chatId)
    {
        List<DbTask> tasks = DbTaskBatcher.getInstance().snapshotTasks();
        MessageRecord record = null;
        for (DbTask task : tasks)
        {
            if (!(task instanceof RoomUpdateTask))
                continue;
            RoomUpdateTask r = (RoomUpdateTask)task;
            if (r.getChatId().equals(chatId))
            {
                record = r.chat;
                break;
            }
        }
        return record;
    }

    public static final void enqueueSql(String cmd, String args[])
    {
        SqlTask st = new SqlTask(cmd, args);
        DbTaskBatcher.getInstance().addTask(st);
    }

    /**
     * Identical to enqueueSql: the SqlTask always marks the chat table as updated.
     */
    public static final void enqueueSqlTracked(String cmd, String args[])
    {
        SqlTask st = new SqlTask(cmd, args);
        DbTaskBatcher.getInstance().addTask(st);
    }

    public static final void enqueueChatDelete(String chatId)
    {
        ChatDeleteTask t = new ChatDeleteTask(chatId);
        DbTaskBatcher.getInstance().addTask(t);
    }

    public static final void enqueueRoomUpdate(MessageRecord record)
    {
        RoomUpdateTask t = new RoomUpdateTask(record);
        DbTaskBatcher.getInstance().addTask(t);
    }

    /**
     * Changes the counts on the first matching room record. If that task has already executed in a
     * running flush, the new counts are not saved through it. If nothing matches, nothing changes.
     */
    public static final void updateRoomCounts(String chatId, int readCount, int unreadCount)
    {
        List<DbTask> tasks = DbTaskBatcher.getInstance().snapshotTasks();
        for (DbTask task : tasks)
        {
            if (!(task instanceof RoomUpdateTask))
                continue;
            RoomUpdateTask rt = (RoomUpdateTask)task;
            if (rt.getChatId().equals(chatId))
            {
                rt.updateCounts(readCount, unreadCount);
                break;
            }
        }
    }

    public static final void enqueueKeyValue(String key, String value)
    {
        KeyValueTask t = new KeyValueTask(key, value);
        DbTaskBatcher.getInstance().addTask(t);
    }

    public static final void enqueuePush(PushMessage message, String messageId)
    {
        PushTask t = new PushTask(message, messageId);
        DbTaskBatcher.getInstance().addTask(t);
    }

    /**
     * Queues deletion of the messages with these ids. DeleteMessagesDbTask keeps this same list
     * object.
     */
    public static final void enqueueSync(List ids)
    {
        DeleteMessagesDbTask t = new DeleteMessagesDbTask(ids);
        DbTaskBatcher.getInstance().addTask(t);
    }
}
