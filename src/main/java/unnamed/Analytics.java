/*
 * Builds analytics events tagged with the device's network type and SIM operator, and decides from
 * an encoded event type whether to record a line. createNetworkEvent and createApiEvent apply the
 * same tag rule to different keys. AnalyticsEvent.send calls enqueueEvent, which checks the
 * manager's sampling settings before adding a formatted line to the log queue.
 * AnalyticsEvent.putThrowable reads eventNames.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * <ul>
 * <li>This class manages a map of exception class to event name.</li>
 * <li>Creates events carrying the network type attribute.</li>
 * </ul>
 * 
 */
public final class Analytics {

	/**
	 * The key is the exact exception class, and registering a class a second time replaces its
	 * name; ConcurrentHashMap lets registration and lookup run on different threads.
	 */
	static Map<Class<?>, String> eventNames = new ConcurrentHashMap<Class<?>, String>(100);

	// ===============================================================
	// init
	// ===============================================================

	public static void registerEventName(Class<?> clazz, String eventName) {
		eventNames.put(clazz, eventName);
	}

	// ===============================================================
	// event
	// ===============================================================

	public static final AnalyticsEvent createEvent(int eventType) {
		return createNetworkEvent(eventType);
	}

	public static final AnalyticsEvent createNetworkEvent(int eventType) {

		AnalyticsEvent event = new AnalyticsEvent(eventType);

		String simOperator = DeviceInfoUtil.getSimOperator();
		if (StringUtils.isEmpty(simOperator)) {
			simOperator = "unknown";
		}
		int networkType = NetworkUtils.getActiveNetworkType(ApplicationHolder.getApplication());
		// Mobile gives the operator alone and Wi-Fi appends "/w"; any other type appends a slash
		// and its number, so with no operator a type value of 9 gives "unknown/9".
		switch (networkType) {
			case ConnectivityManager.TYPE_MOBILE: {
				event.putString(StatKey.Net_Param_Network_Type.code, simOperator);
				break;
			}
			case ConnectivityManager.TYPE_WIFI: {
				event.putString(StatKey.Net_Param_Network_Type.code, simOperator + "/w");
				break;
			}
			default: {
				event.putString(StatKey.Net_Param_Network_Type.code, simOperator + "/" + networkType);
			}
		}
		return event;
	}

	public static final AnalyticsEvent createApiEvent(int eventType) {

		AnalyticsEvent event = new AnalyticsEvent(eventType);

		String simOperator = DeviceInfoUtil.getSimOperator();
		if (StringUtils.isEmpty(simOperator)) {
			simOperator = "unknown";
		}
		int networkType = NetworkUtils.getActiveNetworkType(ApplicationHolder.getApplication());
		switch (networkType) {
			case ConnectivityManager.TYPE_MOBILE: {
				event.putString(StatKey.Api_Param_Network_Type.code, simOperator);
				break;
			}
			case ConnectivityManager.TYPE_WIFI: {
				event.putString(StatKey.Api_Param_Network_Type.code, simOperator + "/w");
				break;
			}
			default: {
				event.putString(StatKey.Api_Param_Network_Type.code, simOperator + "/" + networkType);
			}
		}
		return event;
	}

	public static final int getEventCategory(int eventType) {
		// The category is the bits above bit 17, e.g. 0x50000 >> 18 is 1.
		return eventType >> 18;
	}

	public static final void enqueueEvent(int eventType, SparseArray<Object> params) {
		// Bits 16–17 are the sampling level. For 0x50000 this is (5 & 3) = 1, so a category rate
		// of 2 rejects the event (2 <= 1 is false) and it is dropped silently.
		if (AnalyticsManager.isEnabled() && AnalyticsManager.isSampled(eventType >> 18, (eventType >> 16) & 0x03)) {
			LogFileQueue queue = AnalyticsManager.getInstance().getQueue();
			queue.pending.offer(LogFileQueue.formatLine(eventType, params));
			// A flush runs only once more lines are pending than the flush count, so with a count
			// of 20 the 21st pending line triggers it.
			if (queue.pending.size() > queue.getSettings().getFlushCount()) {
				queue.flush();
			}
		}
	}
}
