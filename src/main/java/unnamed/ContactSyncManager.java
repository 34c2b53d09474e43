/*
 * Coordinates contact synchronization with the server. syncContacts fetches a few keys and hands
 * the answer to ContactSyncCallback, and syncBlocking makes a thread wait on that and rethrow its
 * error. syncInBatches fetches a full key list 100 at a time, one batch in flight, then deletes
 * stored contacts of the tracker's phase group that the list no longer holds, reporting both
 * phases on the ProgressTracker.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ContactSyncManager {
    private static final int capableBuddyFlag = CapabilityFlag.BUDDY.code;
    private static ContactSyncManager instance = null;
    ProgressTracker progress;
    final AtomicBoolean running = new AtomicBoolean(false);

    private ContactSyncManager() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two racing
     * threads from both creating one.
     */
    public static final ContactSyncManager getInstance() {
        if (instance == null) {
            synchronized (ContactSyncManager.class) {
                if (instance == null) {
                    instance = new ContactSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs syncContacts for one key and blocks until the listener reports; ClientException and
     * ServiceException are rethrown as they are, any other recorded error is wrapped in a
     * RuntimeException, and no recorded error means success.
     */
    public static final void syncBlocking(String messageId) throws ServiceException, ClientException, CacheReadException {
        BlockingCallback callback = new BlockingCallback();
        getInstance().syncContacts(callback, messageId);

        callback.await();

        Exception ex = callback.getResult();
        if (ex != null) {
            if (ex instanceof ClientException) {
                throw ((ClientException) ex);
            } else if (ex instanceof ServiceException) {
                throw ((ServiceException) ex);
            } else {
                throw new RuntimeException(ex);
            }
        }
    }

    public final void syncContacts(CompletionListener callback, String... mids) {
        List<String> contactKeys = Arrays.asList(mids);

        // No keys means nothing to fetch, so the listener completes at once without a server call.
        if (contactKeys == null || contactKeys.size() == 0) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }

        ChatRecordRepository.getInstance().fetchContacts(contactKeys, new ContactSyncCallback(this, contactKeys, callback));
    }

    final static void syncInBatches(List<String> contactKeys, ProgressTracker progress) throws Exception {
        // Split the keys into batches of at most 100
        List<List<String>> batches = new ArrayList<>();
        List<String> currentBatch = new ArrayList<>();
        for (String mid : contactKeys) {
            currentBatch.add(mid);
            // Example: 250 keys give batches of 100, 100 and 50; the tail batch is added after the
            // loop, and an empty list gives no batches.
            if (currentBatch.size() >= 100) {
                batches.add(currentBatch);
                currentBatch = new ArrayList<>();
            }
        }
        if (currentBatch.size() > 0) {
            batches.add(currentBatch);
        }

        progress.checkCancelled();

        AtomicReference<Exception> failure = new AtomicReference<>();

        // Batches run one at a time: each fetch gets its own latch and the loop waits on it before
        // starting the next. Every batch is fetched even after an earlier one has stored a
        // failure.
        for (List<String> batch : batches) {
            CountDownLatch latch = new CountDownLatch(1);

            ChatRecordRepository.getInstance().fetchContacts(batch, new SyncCallback(batch, latch, progress, failure));

            latch.await();
        }

        // A stored failure is thrown only after all batches have run, and it stops stale removal.
        Exception result = failure.get();

        if (result != null) {
            throw result;
        }

        // Stale removal compares against the full key list, not one batch; with an empty list
        // every stored contact of the phase group except the current user is removed.
        removeStaleContacts(progress, contactKeys);
    }

    private static final void removeStaleContacts(ProgressTracker progress, List<String> validContactIds) {
        ContactStatus contactGroup = null;
        // Phases 1 to 4 pick the group to prune; any other phase removes nothing.
        switch (progress.phase) {
            case 1:
                contactGroup = ContactStatus.NORMAL;
                break;
            case 2:
                contactGroup = ContactStatus.BLOCKED;
                break;
            case 3:
                contactGroup = ContactStatus.RECOMMENDED;
                break;
            case 4:
                contactGroup = ContactStatus.BLOCKED_RECOMMENDED;
                break;
        }

        if (contactGroup == null) {
            return;
        }

        // Candidates are read through the main database handle; deletions go through the writable
        // handle inside one transaction.
        SQLiteDatabase db = DatabaseManager.getDatabase(DbType.MAIN);
        List staleIds = null;

        switch (contactGroup) {
            case BLOCKED_RECOMMENDED:
                staleIds = ChatNotifier.getBlockedRecommendedChats(db);
                break;
            case BLOCKED:
                staleIds = ChatNotifier.getBlockedChats(db);
                break;
            case RECOMMENDED:
                staleIds = ChatNotifier.getRecommendedChats(db);
                break;
            default:
                staleIds = ChatNotifier.getNormalChats(db);
                break;
        }

        // Keep the fetched contacts and the current user
        if (staleIds != null && validContactIds != null) {
            staleIds.removeAll(validContactIds);
            staleIds.remove(AppContext.getInstance().getUserMid());
        }

        int removeCount = staleIds == null ? 0 : staleIds.size();

        if (removeCount > 0) {
            // The removal count becomes the second-phase total, and each deletion advances it by
            // one.
            progress.secondPhaseTotal = removeCount;

            SQLiteDatabase writeDb = DatabaseManager.getWritableDatabase(DbType.MAIN);
            writeDb.beginTransaction();
            try {
                for (String staleId : (List<String>) staleIds) {
                    ChatNotifier.removeChat(writeDb, staleId);
                    progress.advanceSecondPhase();
                }

                writeDb.setTransactionSuccessful();
            } finally {
                writeDb.endTransaction();
            }
            // The cached contact goes (the next read loads the marked row), and the open screens (the friend
            // list, a chat) follow each removal as they follow a contact deleted on another device:
            // UPDATE_CONTACT with the delete setting.
            for (String staleId : (List<String>) staleIds) {
                ChatCache.getInstance().evict(staleId);
                BadgeItem item = new BadgeItem();
                item.type = BadgeItemKey.UPDATE_CONTACT;
                item.param1 = staleId;
                item.param2 = String.valueOf(ContactSetting.CONTACT_SETTING_DELETE.getValue());
                OperationQueueManager.getInstance().operationDispatcher.enqueue(item);
            }
            // One end marker follows all queued removal items.
            OperationQueueManager.getInstance().operationDispatcher.enqueueEnd();
        }
    }

    /**
     * True only when every bit of the BUDDY capability code is set in attributes.
     */
    static final boolean isCapableBuddy(RemoteContact contact) {
        return (contact.attributes & capableBuddyFlag) == capableBuddyFlag;
    }
}
