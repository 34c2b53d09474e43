/*
 * Takes the server's full contact key list and drives a phased sync on the shared ProgressTracker:
 * after a cancellation check it records the key count as the first-phase total, syncs in batches
 * with stale removal, then marks the tracker complete.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

final class ContactSyncTaskCallback implements TalkServiceCallback {

    private ProgressTracker progress;

    ContactSyncTaskCallback(ProgressTracker progress) {
        this.progress = progress;
    }

    @Override
    public final void onSuccess(Object value) {
        List<String> contactKeys = (List) value;
        try {
            progress.checkCancelled();

            // A null list is reported as a failure, so stale removal never runs on a missing list.
            if (contactKeys == null) {
                throw new IllegalStateException("Contact key list is missing");
            }

            progress.firstPhaseTotal = contactKeys.size();
            ContactSyncManager.syncInBatches(contactKeys, progress);
            progress.complete();
        } catch (Exception ex) {
            progress.fail(ex);
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        progress.fail(error);
    }
}
