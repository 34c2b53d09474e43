package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Image file caches registered at start-up under numeric keys (1000-1003).
 */
public final class CacheRegistry {
	private static final Map<Integer, ImageExecutor> executors = new HashMap<Integer, ImageExecutor>();

	public static synchronized void register(int key, ImageExecutor executor) {
		executors.put(Integer.valueOf(key), executor);
	}

	public static synchronized ImageExecutor getExecutor(Integer key) {
		return executors.get(key);
	}
}
