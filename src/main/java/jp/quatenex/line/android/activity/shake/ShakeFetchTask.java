/*
 * Makes one candidate poll for a proximity search. It asks the repository for the candidates of
 * the manager's session, forwards them to observers, and records in the manager's flags whether
 * the search is finished or hit a client error. Whatever happens, the finally block calls
 * continueCandidatePolling, which either schedules this task again or ends the candidate phase.
 */
package jp.quatenex.line.android.activity.shake;

import unnamed.ServiceException;
import unnamed.ChatRecordRepository;
import unnamed.ClientException;
import unnamed.ServiceErrorCode;
import unnamed.ProximityCandidates;

final class ShakeFetchTask implements Runnable {
    /**
     * Wall-clock time of the last real poll; it is zero before the first, so the first run always
     * polls.
     */
    private long lastRun;
    final ShakeSearchManager manager;

    ShakeFetchTask(ShakeSearchManager shakeSearchManager) {
        this.manager = shakeSearchManager;
    }

    @Override
    public final void run() {
        try {
            // Skips a run that comes within two seconds of the previous one.
            if (this.lastRun + 2000L <= System.currentTimeMillis()) {
                this.manager.candidatePollCount++;
                this.lastRun = System.currentTimeMillis();
                ProximityCandidates candidates = ChatRecordRepository.getInstance().pollCandidates(this.manager.sessionId);
                this.manager.notifyCandidates(candidates.users, candidates.buddies);
                if (candidates.finished) {
                    this.manager.candidateDone.set(true);
                }
            }
        } catch (ServiceException e) {
            // NOT_FOUND ends the candidate phase; other service errors leave the flags alone, so
            // the next scheduled run tries again.
            if (e.code == ServiceErrorCode.NOT_FOUND) {
                this.manager.candidateDone.set(true);
            }
        } catch (ClientException e2) {
            // A client error ends polling, and the flag is passed on to observers in the finished
            // notice.
            this.manager.candidateClientError.set(true);
        } catch (Throwable th) {
        } finally {
            this.manager.continueCandidatePolling();
        }
    }
}
