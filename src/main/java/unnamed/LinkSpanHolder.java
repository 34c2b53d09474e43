/*
 * Wraps one message's link span list, which may be null.
 */
package unnamed;

import java.util.ArrayList;

public final class LinkSpanHolder {
    final ArrayList links;

    public LinkSpanHolder(ArrayList linkSpans) {
        this.links = linkSpans;
    }
}
