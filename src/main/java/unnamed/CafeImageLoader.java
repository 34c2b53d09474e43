/*
 * Owns three loaders on one executor. An ImageView loader for full images and a thumb loader both
 * have caching on and share one memory cache sized from the fractions 0.7 and 0.3; a fallback
 * loader runs without caching. Both cached loaders get a FallbackListener that holds the fallback
 * loader. Display calls attach a new CafeImageLoadListener to each request and are ignored once
 * the ImageView loader is shut down.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import java.util.Map;

import jp.quatenex.toybox.drawablefactory.DrawableFactory;
import jp.quatenex.toybox.drawablefactory.DefaultDrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageViewDrawableFactory;
import jp.quatenex.toybox.drawablefactory.ImageViewDrawableFactoryBuilder;
import jp.quatenex.toybox.drawablefactory.MemoryCache;

public class CafeImageLoader {
	private ImageExecutor requestQueue;
	private ImageViewDrawableFactory imageLoader;
	private DrawableFactory thumbLoader;
	private DrawableFactory fallbackLoader;
	
	public CafeImageLoader() {
		
		requestQueue = CacheRegistry.getExecutor(Integer.valueOf(1001));
		
		long memoryCacheSize = DrawableFactory.calculateCacheSize(0.7f, 0.3f);
		// This single MemoryCache instance is given to both cached loaders, so they draw on the
		// same cache.
		MemoryCache memoryCache = new MemoryCache(memoryCacheSize, (byte) 0);
		
		ImageCacheConfig imageCacheConfig = null;
		
		// Cafe End Image Cache Config

		imageCacheConfig = new ImageCacheConfig("CafeEndImage", 4, false);
		ImageViewDrawableFactoryBuilder builder = new ImageViewDrawableFactoryBuilder(new CacheStorage(requestQueue, 1638400L));
		builder.setMemoryCache(memoryCache);
		builder.setCacheConfig(imageCacheConfig);
		builder.setCacheEnabled(true);
		imageLoader = (ImageViewDrawableFactory) builder.build();
		
		// Cafe Post Image Cache Config

		imageCacheConfig = new ImageCacheConfig("CafePostImage", 4, false);
		DefaultDrawableFactory thumbBuilder =
				new DefaultDrawableFactory(new CacheStorage(requestQueue, 409600L));
		thumbBuilder.setMemoryCache(memoryCache);
		thumbBuilder.setCacheConfig(imageCacheConfig);
		thumbBuilder.setCacheEnabled(true);
		thumbLoader = thumbBuilder.build();

		// Fallback Image Config
		DefaultDrawableFactory fallbackBuilder = new DefaultDrawableFactory(new CacheStorage(requestQueue));
		fallbackBuilder.setCacheSize(100L);
		fallbackBuilder.setThreadCount(3);
		fallbackBuilder.setCacheEnabled(false);
		fallbackLoader = fallbackBuilder.build();

		imageLoader.setListener(new FallbackListener(fallbackLoader));
		thumbLoader.setListener(new FallbackListener(fallbackLoader));
	}
	
	/**
	 * 이미지를 표시한다.
	 *     
	 * @param imageView             표시할 이미지뷰
	 * @param url                   주소
	 */
	public final void loadImage(ImageView imageView, String url) {
		// Only the ImageView loader's state is checked here; the thumb loader is not consulted.
		if (imageLoader.isShutdown()) {
			
		} else {
			imageLoader.display(url, imageView, new CafeImageLoadListener(this, imageView));
		}
	}

	/**
	 * Works like loadImage but passes params on to the loader; the raw Map type is handed over
	 * without checks.
	 */
	public final void loadImageWithParams(ImageView imageView, String url, Map params) {
		if (imageLoader.isShutdown()) {
			
		} else {
			imageLoader.displayWithParams(url, imageView, params, new CafeImageLoadListener(this, imageView));		
		}
	}

	/**
	 * 이미지를 표시한다. (fallback 모드)
	 *     
	 * @param context               컨텍스트
	 * @param url                   주소
	 */
	public final void loadFallbackImage(Context context, String url) {
		// The returned drawable is discarded, so nothing is displayed by this call.
		if (fallbackLoader.isShutdown()) {

		} else {
			fallbackLoader.load(context, url);
		}
	}

	/**
	 * 이미지를 취소한다.
	 * 
	 * @param imageView             취소할 이미지뷰
	 */
	public final void cancelImage(ImageView imageView) {
		
		// Cancels only requests made through the ImageView loader, not thumb or fallback requests.
		imageLoader.cancel(imageView);
	}
	
	/**
	 * 이미지 요청을 전부 취소한다.
	 */
	public final void cancelAll() {
		
		imageLoader.cancelAll();
	}

	/**
	 * 이미지 로더를 종료한다.
	 */
	public final void releaseAll() {
		
		// The fallback loader is not shut down, so loadFallbackImage keeps working after this
		// call, while the display methods do nothing.
		imageLoader.shutdown();
		thumbLoader.shutdown();
	}
}
