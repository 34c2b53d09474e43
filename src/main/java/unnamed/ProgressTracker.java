/*
 * Tracks the progress of one ContactSyncManager session across two counted phases and reports it
 * to a CompletionListener. The first phase maps onto 0 to 0.85 and the second onto 0.85 to 1. A
 * report goes out only when progress rises by more than 0.01. complete and fail both clear the
 * session's running flag and progress field before calling back, so the callback can start the
 * next session.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

/**
 * 작업의 Phase를 저장하고, 진척도를 계산하여 해당 정보를 처리한다. 작업 취소를 기록한다.
 * progress 필드의 단일 세션 유지 작업을 수행한다.
 */
final class ProgressTracker {
    private final CountDownLatch finished;
    final ContactSyncManager session;
    final int phase;
    private final CompletionListener callback;
    private final boolean callbackIsProgress;

    /**
     * Set by the phase's producer before advancing; zero disables progress reports for that phase.
     */
    int firstPhaseTotal;
    private volatile int firstPhaseDone;
    int secondPhaseTotal;
    private volatile int secondPhaseDone;
    private float lastProgress;

    volatile boolean cancelled;

    ProgressTracker(ContactSyncManager session, int phase, CompletionListener callback) {
        this.session = session;
        this.phase = phase;
        this.callback = callback;
        // listener가 progress 구현하는지는 미리 체크해 놓자.
        this.callbackIsProgress = this.callback instanceof ProgressListener;

        this.finished = new CountDownLatch(1);
    }

    final void advanceFirstPhase() {
        // 연락처 업데이트 phase
        this.firstPhaseDone++;
        if (this.firstPhaseTotal > 0) {
            // E.g. 17 of 20 done gives 17/20 * 0.85 = 0.7225.
            float progress = (float) this.firstPhaseDone / this.firstPhaseTotal * 0.85f;
            if (this.lastProgress + 0.01f < progress) { // 0.01 이상 차이 날 때만 업데이트 한다.
                this.lastProgress = progress;
                dispatchProgress(this.lastProgress);
            }
        }
    }

    final void advanceSecondPhase() {
        this.secondPhaseDone++;
        if (this.secondPhaseTotal > 0) {
            // E.g. 1 of 4 done gives 0.85 + 0.25 * 0.15 = 0.8875.
            float progress = 0.85f + (float) this.secondPhaseDone / this.secondPhaseTotal * 0.15f;
            if (this.lastProgress + 0.01f < progress) { // 0.01 이상 차이 날 때만 업데이트 한다.
                this.lastProgress = progress;
                dispatchProgress(this.lastProgress);
            }
        }
    }

    private final void dispatchProgress(float progress) {
        // Callbacks that do not implement ProgressListener receive only onComplete or onError.
        if (this.callbackIsProgress) {
            try {
                ((ProgressListener) callback).onProgress(progress);
            }
            catch (Exception e) {
            }
        }
    }

    final void complete() {
        release();
        try {
            // Reports full progress before onComplete; an exception from the callback is
            // swallowed.
            dispatchProgress(1.0f);
            callback.onComplete();
        }
        catch (Exception e) {
        }
    }

    final void fail(Throwable e) {
        release();
        try {
            callback.onError(e);
        }
        catch (Exception ex) {
        }
    }

    /**
     * Called between units of work, so a set cancelled flag aborts the sync by throwing.
     */
    final void checkCancelled() throws CancellationException {
        if (this.cancelled) {
            throw new CancellationException();
        }
    }

    /**
     * Clears the session first so that callbacks fired afterward can claim the running flag again.
     */
    private final void release() {
        session.running.set(false);
        session.progress = null;
        finished.countDown();
    }
}
