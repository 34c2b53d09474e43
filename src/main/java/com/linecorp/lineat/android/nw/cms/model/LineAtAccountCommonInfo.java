/*
 * Immutable holder of three account identifier strings. Equality covers all three, and toString
 * prints each one quoted.
 */
package com.linecorp.lineat.android.nw.cms.model;

public final class LineAtAccountCommonInfo {

	public final String mid;

	public final String bizId;

	public final String cid;

	/**
	 * Argument order is bizId, mid, cid, which differs from the field order. equals and hashCode
	 * call methods on every field, so all three must be non-null.
	 */
	public LineAtAccountCommonInfo(String bizId, String mid, String cid) {
		this.bizId = bizId;
		this.mid = mid;
		this.cid = cid;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("LineAtAccountCommonInfo{");
		sb.append("mid='").append(this.mid).append('\'');
		sb.append(", bizId='").append(this.bizId).append('\'');
		sb.append(", cid='").append(this.cid).append('\'');
		sb.append('}');
		return sb.toString();
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		LineAtAccountCommonInfo that = (LineAtAccountCommonInfo) o;

		if (!this.mid.equals(that.mid)) return false;
		if (!this.bizId.equals(that.bizId)) return false;
		return this.cid.equals(that.cid);
	}

	@Override
	public final int hashCode() {
		// Folds mid, bizId and cid with the usual 31 multiplier, in the same order that equals
		// compares them.
		int result = this.mid.hashCode();
		result = 31 * result + this.bizId.hashCode();
		result = 31 * result + this.cid.hashCode();
		return result;
	}
}
