/*
 * Receives batch load results: local hits first, then fetched bitmaps with per-key failures.
 */
package unnamed;

import java.util.Map;

public interface BitmapLoadCallback {


	public abstract void onLoaded(Map result);

	public abstract void onLoadedWithErrors(Map result, Map failed);

}
