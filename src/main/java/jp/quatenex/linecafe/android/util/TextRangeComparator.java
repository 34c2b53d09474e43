package jp.quatenex.linecafe.android.util;

import java.util.Comparator;

import unnamed.TextRange;

// Orders ranges by ascending start; ranges with the same start put the longer end first
final class TextRangeComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		TextRange firstRange = (TextRange) first;
		TextRange secondRange = (TextRange) second;
		// The default -1 covers a smaller start, or the same start with a longer end; 0 only when
		// start and end both match.
		int result = -1;
		if (firstRange.start >= secondRange.start) {
			if (firstRange.start > secondRange.start) {
				result = 1;
			} else if (firstRange.end < secondRange.end) {
				result = 1;
			} else if (firstRange.end <= secondRange.end) {
				result = 0;
			}
		}
		return result;
	}
}
