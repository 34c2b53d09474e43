/*
 * Stores the lifecycle result on its ResultHolder, clears every pending ItemSource and the pending
 * list, then calls onResultReady with the result already in place.
 */
package unnamed;

import java.util.LinkedList;

final class ResultHolderReadyCallback implements LifecycleResultCallback {

    final ResultHolder owner;

    ResultHolderReadyCallback(ResultHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(LifecycleCallbacks cached) {
        owner.result = cached;
        for (ItemSource entry : (LinkedList<ItemSource>) owner.pending) {
            entry.clear();
        }
        owner.pending.clear();
        owner.onResultReady();
    }

}
