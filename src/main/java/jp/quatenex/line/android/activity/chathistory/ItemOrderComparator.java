/*
 * Orders TextRange items by start ascending, and among equal starts puts the larger end first. For
 * example, start 2 end 9 sorts before start 2 end 5, which sorts before start 3 end 4. Ranges with
 * the same start and end compare as 0.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.Comparator;

import unnamed.TextRange;

final class ItemOrderComparator implements Comparator {
    ItemOrderComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        TextRange textRange = (TextRange) obj;
        TextRange textRange2 = (TextRange) obj2;
        if (textRange.start < textRange2.start) {
            return -1;
        }
        if (textRange.start > textRange2.start) {
            return 1;
        }
        if (textRange.end < textRange2.end) {
            return 1;
        }
        if (textRange.end > textRange2.end) {
            return -1;
        }
        return 0;
    }
}
