/*
 * Process-wide sticon bitmap cache, built lazily as a singleton. getBitmap tries the memory cache,
 * then decodes a bundled resource found through StickerResourceResolver and caches it. putBitmap
 * stores bitmaps decoded elsewhere. If the device reported low memory when the instance was built,
 * caching stays off, so every lookup goes to the resource path. preload hands a PreloadTask to its
 * own executor.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;
import java.util.concurrent.Executor;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.model.SticonKey;

public class StickerBitmapCache
{
  private static StickerBitmapCache instance;
  private PreloadTask currentLoader;
  private Executor executor = jp.quatenex.line.android.util.ExecutorFactory.createSingleThreadExecutor();
  /**
   * The budget is the smaller of 4036800 and a tenth of the heap limit. For example, with a limit
   * of 33554432 a tenth is 3355443, and that value wins.
   */
  private int maxSize = Math.min(4036800, (int)(Runtime.getRuntime().maxMemory() * 0.1D));
  private final boolean cacheEnabled;
  private final SizedLruCache memoryCache;

  private StickerBitmapCache()
  {
    this.cacheEnabled = !IsLowMemory();
    this.memoryCache = new BitmapMemoryCache(this, this.maxSize);
  }

  public static final StickerBitmapCache getInstance()
  {
    if (instance == null)
    {
      synchronized (StickerBitmapCache.class)
      {
        if (instance == null)
          instance = new StickerBitmapCache();
      }
    }
    return instance;
  }
	
	
	public final Bitmap getBitmap(SticonKey key)
	{
		Bitmap bitmap = null;

		if (cacheEnabled)
        {
			bitmap = (Bitmap)memoryCache.get(key);
        }
		
		if (bitmap == null)
		{
			int resourceId = StickerResourceResolver.getInstance().getResourceId(key.packageId, key.packageVersion, key.sticonCode);
			// A non-positive id means there is no bundled resource, and null is returned.
			if (resourceId > 0)
			{
				bitmap = BitmapFactory.decodeResource(ApplicationHolder.getApplication().getResources(), resourceId);
				if ((bitmap != null) && (cacheEnabled))
				{
					memoryCache.put(key, bitmap);
				}
			}
		}
		
		return bitmap;
	}
	
	public final void putBitmap(SticonKey key, Bitmap bitmap)
	{
		if (!cacheEnabled)
        {
			return;
        }

		memoryCache.put(key, bitmap);
	}
	
	public static final void clearCache()
	{
		getInstance().memoryCache.evictAll();
	}
	
	public final void preload(List stickers)
	{
		if (stickers == null || stickers.size() == 0)
			return;
		
		PreloadTask task;		
		PreloadTask currentLoader;
		// Swapping under the lock keeps exactly one loader current. The previous loader is
		// cancelled outside the lock and stops before its next entry.
		synchronized (this)
		{
			currentLoader = this.currentLoader;
			task = this.currentLoader = new PreloadTask(stickers);	
		}

		if (currentLoader != null)
			currentLoader.cancelled = true;
		
		this.executor.execute(task);
	}
	
	private static boolean IsLowMemory() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager)ApplicationHolder.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.lowMemory;
	}
	
}
