/*
 * Reports a fixed size of one. Clearing passes the stored bundle to onCreate on the parent
 * holder's result object.
 */
package unnamed;

import android.os.Bundle;

final class BundleStep implements ItemSource {
    final ResultHolder parent;
    final Bundle args;

    BundleStep(ResultHolder parent, Bundle bundle) {
        super();
        this.parent = parent;
        this.args = bundle;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final void clear() {
        this.parent.result.onCreate(this.args);
    }
}
