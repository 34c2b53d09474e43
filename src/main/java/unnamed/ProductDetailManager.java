/*
 * Lazily creates one shared instance using double-checked locking on a volatile field. It looks up
 * product details by id in a ConcurrentHashMap, returning null when an id is absent.
 */
package unnamed;

public class ProductDetailManager {
	public static volatile ProductDetailManager instance;
	java.util.concurrent.ConcurrentHashMap cache = new java.util.concurrent.ConcurrentHashMap();

	public static ProductDetailManager getInstance() {
		if (instance == null) {
			synchronized (ProductDetailManager.class) {
				if (instance == null) {
					instance = new ProductDetailManager();
				}
			}
		}

		return instance;
	}

	protected ProductDetailManager() {
	}

	/**
	 * ConcurrentHashMap.get throws NullPointerException for a null productId.
	 */
	public final ProductDetailWrapper getProductDetail(String productId) {
		return (ProductDetailWrapper) this.cache.get(productId);
	}
}
