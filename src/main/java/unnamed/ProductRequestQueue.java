/*
 * Merges concurrent product requests that share a key. The first caller for a key stores a new
 * listener list and sends one shop request. Later callers with an equal key only add their
 * listener to that list. The callback gets this queue and the key so it can reach the waiting
 * listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.LocaleUtils;

public class ProductRequestQueue {
	final Map pendingListeners = Collections
			.synchronizedMap(new HashMap());

	private static ProductRequestQueue instance;
	private final Executor executor = ExecutorFactory.createCachedThreadPool();

	private ProductRequestQueue() {
	}

	public static final ProductRequestQueue getInstance() {
		if (instance == null) {
			synchronized (ProductRequestQueue.class) {
				if (instance == null) {
					instance = new ProductRequestQueue();
				}
			}
		}
		return instance;
	}

	public final void requestProduct(ProductRequestKey param, ProductRequestListener listener) {
		// The map lock makes the check, append and put atomic, so only one request goes out per
		// key. The key's equals and hashCode decide which requests merge.
		synchronized (this.pendingListeners) {
			List pendingListeners = (List) this.pendingListeners.get(param);
			if (pendingListeners != null) {
				// A request for this key is already running
				pendingListeners.add(listener);
				return;
			}
			pendingListeners = new ArrayList();
			pendingListeners.add(listener);
			this.pendingListeners.put(param, pendingListeners);
		}

		// The request is sent after the lock is released, so a slow client call never blocks other
		// callers. A null category is sent as a null code.
		ChatRecordRepository.getShopClient().requestProduct(
				param.shopType.getCode(),
				param.category != null ? param.category.getCode() : null,
				new LocaleInfo(LocaleUtils.getLanguage(), AppContext.getAccount().getCountryCode()),
				param.productId, new ProductRequestCallback(this, param));
	}

}
