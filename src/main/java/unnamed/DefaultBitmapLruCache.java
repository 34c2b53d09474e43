/*
 * SizedLruCache built with the fixed argument 8; BitmapLruCache.createDefault uses it for the
 * sticker cache.
 */
package unnamed;

final class DefaultBitmapLruCache
																											    extends SizedLruCache
																												{
																													    DefaultBitmapLruCache()
																															{
																																	    		super(8);
																																			    }
																																			    }
