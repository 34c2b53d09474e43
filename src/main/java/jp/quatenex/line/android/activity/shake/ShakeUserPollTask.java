/*
 * Makes one confirmation poll. It fetches the users who have confirmed in the manager's session,
 * removes them from the pending set, marks the phase done once that set is empty, and passes any
 * non-empty result to observers. The finally block always calls continueConfirmPolling, which
 * either reschedules this task or ends the session.
 */
package jp.quatenex.line.android.activity.shake;

import java.util.Set;

import unnamed.ServiceException;
import unnamed.ChatRecordRepository;
import unnamed.ServiceErrorCode;

final class ShakeUserPollTask implements Runnable {
    private long lastRun;
    final ShakeSearchManager manager;

    ShakeUserPollTask(ShakeSearchManager shakeSearchManager) {
        this.manager = shakeSearchManager;
    }

    @Override
    public final void run() {
        try {
            // Skips a run that comes within two seconds of the previous one.
            if (this.lastRun + 2000L <= System.currentTimeMillis()) {
                this.manager.confirmPollCount++;
                this.lastRun = System.currentTimeMillis();
                Set confirmed = ChatRecordRepository.getInstance().pollConfirmedUsers(this.manager.sessionId);
                if (this.manager.pendingUsers != null) {
                    // Example: pending {a, b, c} with confirmed {a, c} leaves {b}, so polling goes
                    // on until b confirms or the limit is reached.
                    this.manager.pendingUsers.removeAll(confirmed);
                    if (this.manager.pendingUsers.size() == 0) {
                        this.manager.confirmDone.set(true);
                    }
                }
                if (confirmed != null && confirmed.size() > 0) {
                    this.manager.notifyConfirmedUsers(confirmed);
                }
            }
        } catch (ServiceException e) {
            // NOT_FOUND or ILLEGAL_ARGUMENT end the phase; after other failures the next scheduled
            // poll tries again.
            if (e.code == ServiceErrorCode.NOT_FOUND || e.code == ServiceErrorCode.ILLEGAL_ARGUMENT) {
                this.manager.confirmDone.set(true);
            }
        } catch (Throwable th) {
        } finally {
            this.manager.continueConfirmPolling();
        }
    }
}
