/*
 * LRU cache that weighs each bitmap by its pixel bytes, rowBytes times height, against maxBytes;
 * e.g. 400 row bytes by 100 rows weighs 40000, and a null value weighs 1.
 */
package unnamed;

import android.graphics.Bitmap;

final class ByteSizeBitmapLruCache
																						    extends SizedLruCache
																							{
																								    ByteSizeBitmapLruCache(int maxBytes)
																										    {
																										    		super(maxBytes);
																												    }

																												    	@Override
																												    	protected final int sizeOf(Object value)
																														    	{
																														    			Bitmap image = (Bitmap) value;
																															    			return image != null ? image.getRowBytes() * image.getHeight() : 1;
																																    	}
																																	    }
