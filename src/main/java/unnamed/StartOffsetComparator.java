/*
 * Comparator that MentionSpanner.sortByStart uses to order LinkSpan ranges.
 */
package unnamed;

import java.util.Comparator;

import jp.quatenex.myhome.android.model.LinkSpan;

// Orders ranges by descending start offset.
final class StartOffsetComparator implements Comparator<LinkSpan>
{
    @Override
    public final int compare(final LinkSpan linkRange, final LinkSpan other) {
        final int n = -1;
        // Null ranges compare greater, so they sort after every non-null range.
        if (linkRange == null) {
            return 1;
        }
        if (other == null) {
            return n;
        }
        if (linkRange.start == other.start) {
            return 0;
        }
        // Example: compare(start 3, start 9) returns 1, placing 9 first; equal starts tie whatever
        // their ends.
        return (linkRange.start < other.start) ? 1 : -1;
    }
}
