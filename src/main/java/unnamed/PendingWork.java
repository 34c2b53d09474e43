/*
 * Declares a pending flag, a list of items and an untyped payload.
 */
package unnamed;

import java.util.List;

interface PendingWork {
    public abstract List getItems();

    public abstract boolean isPending();

    public abstract Object getPayload();
}
