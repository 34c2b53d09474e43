/*
 * Builds two image loaders on one executor. The main loader has its own memory cache and the
 * "Cafe-heavy-image" cache config; the fallback loader has caching off and three threads. The main
 * loader's listener is a FallbackListener that holds the fallback loader. setImage works only
 * until releaseAll shuts both loaders down.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DefaultDrawableFactory;
import jp.quatenex.toybox.drawablefactory.MemoryCache;

public final class CafeHeavyImageLoader {
	private ImageExecutor requestQueue;
	private DrawableFactory heavyLoader;
	private DrawableFactory fallbackLoader;

	public CafeHeavyImageLoader() {
		
		requestQueue = CacheRegistry.getExecutor(Integer.valueOf(1000));

		// The memory cache is sized from the fractions 0.5 and 0.1 and is given only to the main
		// loader.
		long memoryCacheSize = DrawableFactory.calculateCacheSize(0.5f, 0.1f);
		Bitmap cacheCheck = Bitmap.createBitmap((int) Math.sqrt(memoryCacheSize / 4), 1, Bitmap.Config.ARGB_8888);
		cacheCheck.recycle();
		MemoryCache memoryCache = new MemoryCache(memoryCacheSize, (byte) 0);
		
		ImageCacheConfig imageCacheConfig = null;
		
		imageCacheConfig = new ImageCacheConfig("Cafe-heavy-image", 3, false);
		DefaultDrawableFactory builder =
				new DefaultDrawableFactory(new CacheStorage(requestQueue, 100641L));
		builder.setMemoryCache(memoryCache);
		builder.setCacheConfig(imageCacheConfig);
		builder.setCacheEnabled(true);
		heavyLoader = builder.build();

		DefaultDrawableFactory fallbackBuilder = new DefaultDrawableFactory(new CacheStorage(requestQueue));
		fallbackBuilder.setCacheSize(100L);
		fallbackBuilder.setThreadCount(3);
		fallbackBuilder.setCacheEnabled(false);
		fallbackLoader = fallbackBuilder.build();

		heavyLoader.setListener(new FallbackListener(fallbackLoader));
	}
	
	/**
	 * 이미지를 표시한다.
	 *     
	 * @param imageView             표시할 이미지뷰
	 * @param url                   주소
	 */
	public final void setImage(ImageView imageView, String url) {

		// After shutdown this call does nothing, and the view keeps whatever drawable it already
		// had.
		if (heavyLoader.isShutdown()) {
		} else {
			// The drawable returned by load is set on the view right away, inside this call.
			imageView.setImageDrawable(heavyLoader.load(imageView.getContext(), url));			
		}
	}

	/**
	 * 이미지 로더를 종료한다.
	 */
	public final void releaseAll() {

		heavyLoader.shutdown();
		fallbackLoader.shutdown();
	}
}
