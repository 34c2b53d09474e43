package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Takes the full key list, syncs it in batches and reports the outcome to progress.
 */
final class ContactSyncTaskCallback implements ResultCallback5 {

    private ProgressTracker progress;

    ContactSyncTaskCallback(ProgressTracker progress) {
        this.progress = progress;
    }

    @Override
    public final void onSuccess(Object value) {
        List<String> contactKeys = (List) value;
        try {
            progress.checkCancelled();

            // A null list is treated as empty, so stale removal then drops every row of the group
            // except the current user.
            if (contactKeys == null) {
                contactKeys = Collections.emptyList();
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
