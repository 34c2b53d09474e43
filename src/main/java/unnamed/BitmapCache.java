/*
 * Contract for a keyed bitmap store; keys() lets BitmapCacheManager walk a cache and remove
 * entries one by one.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Set;

public abstract interface BitmapCache
{
	public abstract void clear();

		public abstract Bitmap get(Object paramObject);

			public abstract void put(Object paramObject, Bitmap paramBitmap);

				public abstract void remove(Object paramObject);

					public abstract Set keys();
}
