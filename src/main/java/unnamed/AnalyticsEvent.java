/*
 * Collects the parameters of one analytics event in an int-keyed SparseArray and hands them to
 * Analytics.enqueueEvent on send, where sampling may still drop them. Numeric values are stored as
 * their string forms, and a later put on the same key replaces the earlier value.
 */
package unnamed;

import android.util.SparseArray;

public final class AnalyticsEvent {

	final int type;
	final SparseArray<Object> params = new SparseArray<Object>();

	AnalyticsEvent(int type) {
		this.type = type;
	}

	public final AnalyticsEvent putString(int key, String value) {
		params.put(key, value);
		return this;
	}

	public final AnalyticsEvent putInt(int key, int value) {
		params.put(key, Integer.toString(value));
		return this;
	}

	public final AnalyticsEvent putLong(int key, long value) {
		params.put(key, Long.toString(value));
		return this;
	}

	public final AnalyticsEvent putFloat(int key, float value) {
		params.put(key, Float.toString(value));
		return this;
	}

	public final AnalyticsEvent putThrowable(int key, Throwable throwable) {
		if (throwable != null) {
			// The lookup uses the exact runtime class, so subclasses of a registered exception get
			// no prefix; a null throwable is stored as the text "null".
			String eventName = Analytics.eventNames.get(throwable.getClass());
			if (StringUtils.isNotEmpty(eventName)) {
				params.put(key, eventName + ":" + throwable.toString());
			} else {
				params.put(key, throwable.toString());
			}
		} else {
			params.put(key, "null");
		}
		return this;
	}

	public final void send() {
		Analytics.enqueueEvent(type, params);
	}
}
