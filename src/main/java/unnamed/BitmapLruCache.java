/*
 * Adapts a SizedLruCache to the BitmapCache contract. The two factories choose the backing cache:
 * createSized uses ByteSizeBitmapLruCache, which weighs each bitmap by its pixel bytes against the
 * given budget, and createDefault uses DefaultBitmapLruCache. The private constructor leaves the
 * backing cache unset, and both factories fill it in before returning the wrapper. Keys are cast
 * to BitmapCacheKey, so other key classes throw ClassCastException. put drops null keys and
 * bitmaps, and remove drops null keys, before they reach the backing cache.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class BitmapLruCache
																	    implements BitmapCache
																		{
																			    /**
																			     * Assigned once by a factory; it is not final
																			     * because the factories set it after construction.
																			     */
																			    private SizedLruCache cache;

																			    	/**
																			    	 * Reachable only through createSized and
																			    	 * createDefault, which both assign the backing
																			    	 * cache.
																			    	 */
																			    	private BitmapLruCache()
																						    	{
																						    		    	}

																						    			/**
																						    			 * The argument is a byte budget; BitmapCacheManager
																						    			 * passes 2% or 1.5% of the heap limit. Each call
																						    			 * builds its own wrapper and storage, so the
																						    			 * manager's caches never share entries.
																						    			 */
																						    			public static final BitmapLruCache createSized(int i)
																														    			{
																																    				BitmapLruCache cache = new BitmapLruCache();
																																						    				cache.cache = new ByteSizeBitmapLruCache(i);
																																												    				return cache;
																																																		    				}

																																																			    				/**
																																																			    				 * The size limit is whatever DefaultBitmapLruCache
																																																			    				 * passes to its parent.
																																																			    				 */
																																																			    				public static final BitmapLruCache createDefault()
																																																									    				{
																																																									    						BitmapLruCache cache = new BitmapLruCache();
																																																															cache.cache = new DefaultBitmapLruCache();
																																																																	        			return cache;
																																																																					    			}

																																																																						    			@Override
																																																																						    			public final void clear()
																																																																										    	{
																																																																										    			// Delegates to the backing cache; this class itself
																																																																										    			// does not recycle the bitmaps it drops.
																																																																										    			cache.clear();
																																																																															    	}

																																																																																    	@Override
																																																																																    	public final Bitmap get(Object obj)
																																																																																			{
																																																																																						// An argument of another class throws
																																																																																						// ClassCastException. The result is cast back to
																																																																																						// Bitmap, which put's signature ensures is all that
																																																																																						// gets stored.
																																																																																						return (Bitmap) cache.get((BitmapCacheKey) obj);
																																																																																						    	}

																																																																																						    		@Override
																																																																																						    		public final Set keys()
																																																																																											    	{
																																																																																											    			// Returns the key set of the backing cache's
																																																																																											    			// snapshot. BitmapCacheManager.clearType walks this
																																																																																											    			// set while removing entries from the backing cache.
																																																																																											    			return cache.snapshot().keySet();
																																																																																																    	}

																																																																																																    		@Override
																																																																																																    		public final void put(Object obj, Bitmap bitmap)
																																																																																																						{
																																																																																																						    		BitmapCacheKey key = (BitmapCacheKey) obj;
																																																																																																									    		// A null key or null bitmap is dropped silently, so
																																																																																																									    		// BitmapCacheManager.put with a null bitmap leaves
																																																																																																									    		// any existing entry in place.
																																																																																																									    		if ((key == null) || (bitmap == null))
																																																																																																												        {
																																																																																																												        				return;
																																																																																																														        			}
																																																																																																																        			cache.put(key, bitmap);
																																																																																																																			    	}

																																																																																																																				    	@Override
																																																																																																																				    	public final void remove(Object obj)
																																																																																																																						    		{
																																																																																																																						    				BitmapCacheKey key = (BitmapCacheKey) obj;
																																																																																																																											    		// A null key is ignored rather than passed to the
																																																																																																																											    		// backing cache.
																																																																																																																											    		if (key != null)
																																																																																																																														        			cache.remove(key);
																																																																																																																																	        	}

																																																																																																																																		    	/**
																																																																																																																																		    	 * Reports the summed bytes of usable bitmaps,
																																																																																																																																		    	 * followed by the backing cache's own text.
																																																																																																																																		    	 */
																																																																																																																																		    	@Override
																																																																																																																																		    	public final String toString()
																																																																																																																																				    	{
																																																																																																																																				    			long l = 0L;
																																																																																																																																									    			Map cacheMap = cache.snapshot();
																																																																																																																																											    			Iterator iteratorr;
																																																																																																																																													    			for (iteratorr = cacheMap.values().iterator(); iteratorr.hasNext();)
																																																																																																																																															        		{
																																																																																																																																															        				Bitmap bmp = (Bitmap) iteratorr.next();
																																																																																																																																																	        			// Null or already recycled bitmaps add nothing to
																																																																																																																																																	        			// the total.
																																																																																																																																																	        			if ((bmp == null) || (bmp.isRecycled()))
																																																																																																																																																				        				    				continue;
																																																																																																																																																				        				    			int byteMemory = bmp.getRowBytes();
																																																																																																																																																				        				    	// Row bytes times height is the bitmap's pixel
																																																																																																																																																				        				    	// memory, e.g. 1024 row bytes by 256 rows gives
																																																																																																																																																				        				    	// 262144 bytes.
																																																																																																																																																				        				    	long bitmapMem = byteMemory * bmp.getHeight();
																																																																																																																																																				        				    			l += bitmapMem;
																																																																																																																																																				        				    				}
																																																																																																																																																				        				    					return "BitmapLruCache [size=" + l + "]" + cache.toString();
																																																																																																																																																				        				    						}
																																																																																																																																																				        				    						}
