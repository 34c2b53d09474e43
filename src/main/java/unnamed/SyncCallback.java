/*
 * Receives the contacts fetched in one sync step and writes them to the current user's MAIN
 * database in a single transaction. Each contact is saved, buddy-synced when capable, counted on
 * the ProgressTracker and removed from a copy of the registered ids. Ids left over are marked
 * UNREGISTERED. A failure, including cancellation, is stored in the shared AtomicReference only if
 * none is there yet, and the latch is always released so the waiter can read the result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 선후처리. 영속화.
 */
final class SyncCallback implements TalkServiceCallback {
    private final List registeredIds;
    private final CountDownLatch doneLatch;
    private final ProgressTracker progress;
    /**
     * Shared with the waiting side; the first failure recorded wins.
     */
    private AtomicReference failure;

    @Override
    public final void onSuccess(Object obj) {
        List contacts = (List) obj;
        try {
            // Cancellation before any work throws CancellationException, which is caught below and
            // stored as the failure.
            progress.checkCancelled();

            if (contacts == null || contacts.size() <= 0) { // 연락처가 아예 없음. 아무것도 안하면 됨.
                return;
            }
            // A copy, so removing received ids leaves the caller's list intact.
            List unregistered = new ArrayList(registeredIds);

            final SQLiteDatabase db = DatabaseManager.getWritableDatabase(DbType.MAIN);
            // One transaction for all writes: a cancellation or error partway through rolls back
            // every contact already written in this call.
            db.beginTransaction();
            try {
                for (RemoteContact contact : (List<RemoteContact>) contacts) {
                    progress.checkCancelled();

                    SynchronizationUtil.syncContact(contact, db);

                    if (ContactSyncManager.isCapableBuddy(contact)) {
                        String mid = contact.mid;
                        ChatRecordRepository.getBuddyService().syncBuddy(mid, new ContactSaveCallback());
                    }
                    progress.advanceFirstPhase();

                    // 받은 연락처는 unregistered 후보 리스트에서 제외
                    unregistered.remove(contact.mid);
                }

                // 남은 후보는 unregistered 상태를 DB에 저장.
                for (Object midObj : unregistered) {
                    String mid = (String) midObj;

                    // 미가입으로 상태를 변경.
                    ChatNotifier.updateStatus(db, mid, ContactStatus.UNREGISTERED);
                }
                // Reached only when every contact and every status update succeeded.
                db.setTransactionSuccessful();
            }
            finally {
                db.endTransaction();
            }
        }
        catch (Exception e) {
            // compareAndSet keeps an earlier failure, such as one recorded by onFailure, instead
            // of overwriting it.
            failure.compareAndSet(null, e);
        }
        finally {
            // Counted down on every path, including the early return when there are no contacts.
            doneLatch.countDown();
        }
    }

    SyncCallback(List registeredIds, CountDownLatch doneLatch, ProgressTracker progress, AtomicReference failure) {
        this.registeredIds = registeredIds;
        this.doneLatch = doneLatch;
        this.progress = progress;
        this.failure = failure;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        if (failure.get() == null) {
            // Exception이 아니면 wrap해서 날린다.
            if (throwable instanceof Exception) {
                failure.compareAndSet(null, (Exception) throwable);
            }
            else {
                failure.compareAndSet(null, new Exception(throwable));
            }
        }
        // 기다리는 쪽이 풀리도록 latch를 모두 해제한다.
        while (doneLatch.getCount() > 0) {
            // Loops to zero so that waiters are released whatever count the latch was created
            // with.
            doneLatch.countDown();
        }
    }
}
