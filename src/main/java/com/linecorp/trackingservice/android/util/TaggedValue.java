/*
 * Immutable pair of a string value and a boolean flag.
 */
package com.linecorp.trackingservice.android.util;

public final class TaggedValue {
	public final String value;
	public final boolean flag;

	TaggedValue(String id, boolean flag) {
		this.value = id;
		this.flag = flag;
	}
}
