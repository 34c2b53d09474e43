/*
 * Immutable badge-count value whose equality and hashing depend only on that count.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class LineAtNotificationInfo {

	/**
	 * バッジ表示用のカウントです。
	 */
	public final int badgeCount;

	public LineAtNotificationInfo(int badgeCount) {
		this.badgeCount = badgeCount;
	}

	@Override
	public final String toString() {
		return "LineAtNotificationInfo{" +
				"badgeCount=" + this.badgeCount +
				'}';
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LineAtNotificationInfo that = (LineAtNotificationInfo) o;

		return this.badgeCount == that.badgeCount;
	}

	@Override
	public final int hashCode() {
		// The count itself serves as the hash, so equal counts always hash equally; for example, 3
		// hashes to 3.
		return this.badgeCount;
	}
}
