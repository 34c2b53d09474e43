/*
 * Receives search results: candidate batches, confirmed users, and the end of the candidate and
 * confirmation phases, each delivered on the manager's executor.
 */
package jp.quatenex.line.android.activity.shake;

import java.util.List;
import java.util.Set;

public interface ShakeSearchObserver {
    void onCandidatesFound(List users, List buddies);

    void onConfirmedUsers(Set users);

    void onCandidateSearchFinished(boolean clientError);

    void onConfirmationFinished(boolean pollingExhausted);
}
