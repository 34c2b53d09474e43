/*
 * Maps each operation type to one handler, all registered in the constructor, and tracks started
 * AsyncOperations by integer id. The first putPending starts PendingOperationCleanupTask on a
 * single-thread executor, as does any putPending after a cleanup run has finished; cleanupRunning
 * keeps at most one run going. A null or repeated operation type makes the constructor throw, so
 * getInstance then fails and stores no instance.
 */
package unnamed;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.util.ExecutorFactory;

public class PendingOperationRegistry
{
    private static PendingOperationRegistry instance;

    private final ExecutorService executor;
    final AtomicBoolean cleanupRunning;
    private final Runnable cleanupTask;
    /**
     * Maps operation id to AsyncOperation. Callers write to it and the cleanup thread removes from
     * it, so it is a ConcurrentHashMap.
     */
    Map pending;
    /**
     * EnumMap keyed by BadgeItemKey; only the constructor writes to it.
     */
    private Map handlers;

    private PendingOperationRegistry()
    {
        pending = new java.util.concurrent.ConcurrentHashMap();
        handlers = new EnumMap(BadgeItemKey.class);
        PendingOperationRegistry.class.getSimpleName();
        executor = ExecutorFactory.createSingleThreadExecutor();
        cleanupRunning = new AtomicBoolean(false);
        cleanupTask = new PendingOperationCleanupTask(this);
        registerHandler(new AddContactTask());
        registerHandler(new BlockContactOperation());
        registerHandler(new FailedSendMessageHandler());
        registerHandler(new AddContactNotificationHandler());
        registerHandler(new ForceSyncNotificationHandler());
        registerHandler(new RedirectNotificationHandler());
        registerHandler(new RegisterUserHandler());
        registerHandler(new RequestRecoveryHandler());
        registerHandler(new UnregisterUserHandler());
        registerHandler(new UpdateContentPreviewHandler());
        registerHandler(new UpdateProfileHandler());
        registerHandler(new UpdatePurchasesHandler());
        registerHandler(new ReceiveAnnouncementHandler());
        registerHandler(new ReceiveMessageReceiptHandler());
        registerHandler(new ReceiveMessageHandler());
        registerHandler(new RegisterUserIdHandler());
        registerHandler(new SendChatCheckedHandler());
        registerHandler(new SendChatRemovedHandler());
        registerHandler(new MyHomeSendMessageTask());
        registerHandler(new SendContentHandler());
        registerHandler(new SendReceiptTask());
        registerHandler(new SendMessageTask());
        registerHandler(new UnblockContactTask());
        registerHandler(new UpdateContactTask());
        registerHandler(new UpdateProfileTask());
        registerHandler(new UpdateSettingsTask());
        registerHandler(new NoticenterPushHandler());
        registerHandler(new UpdatePublicKeyChainHandler());
        registerHandler(new EndOfOperationHandler());
    }

    /**
     * Example: registering two handlers that report the same type throws IllegalArgumentException
     * naming that type.
     */
    private void registerHandler(ChatEvent op)
    {
        if(op.getOpType() == null || handlers.containsKey(op.getOpType()))
            throw new IllegalArgumentException((new StringBuilder("OpType is null or duplicated. opType=")).append(op.getOpType()).toString());
        else
            handlers.put(op.getOpType(), op);
    }

    public static PendingOperationRegistry getInstance()
    {
        if(instance == null)
            instance = new PendingOperationRegistry();
        return instance;
    }

    /**
     * Returns null for a type with no registered handler.
     */
    public final ChatEvent getHandler(BadgeItemKey opType)
    {
        return (ChatEvent)handlers.get(opType);
    }

    /**
     * Returns the operation previously stored under the same id, or null; the new one replaces it.
     * compareAndSet lets only one caller submit the cleanup task while a run is active.
     */
    public final AsyncOperation putPending(int operationId, AsyncOperation op)
    {
        if(cleanupRunning.compareAndSet(false, true))
            executor.execute(cleanupTask);
        return (AsyncOperation)pending.put(operationId, op);
    }
}
