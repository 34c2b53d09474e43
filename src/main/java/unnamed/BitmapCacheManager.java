/*
 * Process-wide front for bitmap caching that sends each BitmapCacheKey to one of four caches
 * chosen by the key's type. STICKER keys go to a default-sized LRU cache. STICKER_KEY and
 * MORE_MENU_ICON keys share an LRU capped at 1.5% of the heap limit, and GROUP keys use one capped
 * at 2%. Every other type falls to a soft-reference cache tied to BitmapRecycler. get, put and
 * remove each resolve the cache through cacheFor and do nothing for a null key or type. Cache
 * sizes are fixed when the single instance is first created.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Iterator;

public final class BitmapCacheManager
{
				/**
				 * Created lazily by the synchronized getInstance and not replaced afterwards.
				 */
				private static BitmapCacheManager instance;
					/**
					 * Holds STICKER keys; its size limit comes from DefaultBitmapLruCache.
					 */
					private final BitmapCache mainStickerCache;
						/**
						 * Holds GROUP keys, limited to 2% of the heap limit measured in bytes.
						 */
						private final BitmapCache thumbnailImageCache;
							/**
							 * Shared by STICKER_KEY and MORE_MENU_ICON keys, limited to 1.5% of
							 * the heap limit.
							 */
							private final BitmapCache highPriorityCommonCache;
								/**
								 * Catch-all for every other type, such as RICH_CONTENT and
								 * ACCOUNT_LIST_PROFILE. Its entries can vanish whenever the
								 * garbage collector clears their soft references.
								 */
								private final BitmapCache lowPriorityCommonCache;

									/**
									 * Synchronized on the class, so concurrent first calls still
									 * create a single manager and one set of caches.
									 */
									public static final synchronized BitmapCacheManager getInstance()
											{
														if (instance == null)
																	{
																				instance = new BitmapCacheManager();
																						    }
																						        return instance;
																							    }

																							    	private BitmapCacheManager()
																							    		{
																							    				// The heap limit sets the LRU budgets. For example,
																							    				// a limit of 268435456 bytes (256 MiB) gives 5368709
																							    				// bytes for thumbnails and 4026531 bytes for the
																							    				// high-priority cache.
																							    				long maxMemory = Runtime.getRuntime().maxMemory();

																												        // The sticker cache's size is left to
																												        // DefaultBitmapLruCache instead of being derived
																												        // from the heap limit.
																												        mainStickerCache = BitmapLruCache.createDefault();
																														        // The cast from double to int drops the fraction and
																														        // saturates at Integer.MAX_VALUE when the product
																														        // exceeds int range, as it would for a reported
																														        // limit of Long.MAX_VALUE.
																														        thumbnailImageCache = BitmapLruCache.createSized((int) (maxMemory * 0.02D));
																																        highPriorityCommonCache = BitmapLruCache.createSized((int) (maxMemory * 0.015D));
																																		        // No size limit of its own; only the collector
																																		        // clearing soft references bounds it.
																																		        lowPriorityCommonCache = new SoftBitmapCache();
																																				    	}

																																					    		/**
																																					    		 * Returns null only for a null type. Any type
																																					    		 * without an explicit case reaches the
																																					    		 * soft-reference cache through default, so a newly
																																					    		 * added type lands there unless a case is written
																																					    		 * for it.
																																					    		 */
																																					    		private BitmapCache cacheFor(BitmapCacheType type)
																																							    	{
																																							    			BitmapCache cache;
																																									    			// The check must come before the switch, because
																																									    			// switching on a null enum throws
																																									    			// NullPointerException.
																																									    			if (type == null)
																																												    				{
																																												    									cache = null;
																																															        			return cache;
																																																			}

																																																				switch (type)
																																																						{
																																																									    case STICKER:
																																																								        			cache = mainStickerCache;
																																																												    					break;

																																																													    						// Two types fall through to one cache, so their
																																																													    						// bitmaps compete for the same 1.5% budget.
																																																													    						case STICKER_KEY:
																																																																					case MORE_MENU_ICON:
																																																																								cache = highPriorityCommonCache;
																																																																											break;

																																																												    					// GROUP alone gets the 2% thumbnail budget.
																																																												    					case GROUP:
																																																																            cache = thumbnailImageCache;
																																																																                    break;

																																																																                        default:
																																																																                        			cache = lowPriorityCommonCache;
																																																																																		}
																																																																																			    		return cache;
																																																																																				    	}

																																																																																					    	/**
																																																																																					    	 * Returns null for a null key, a null type, a miss,
																																																																																					    	 * or a bitmap already recycled; a recycled bitmap is
																																																																																					    	 * left in its cache.
																																																																																					    	 */
																																																																																					    	public final Bitmap get(BitmapCacheKey key)
																																																																																							    		{
																																																																																							    				if (key != null)
																																																																																												        {
																																																																																												        				// The type fixed when the key was built picks the
																																																																																												        				// cache, so a given key is always looked up in the
																																																																																												        				// same cache it was stored in.
																																																																																												        				BitmapCache cache = cacheFor(key.getType());
																																																																																														        		if (cache != null)
																																																																																																	        			{
																																																																																																	        					Bitmap bitmap = cache.get(key);

																																																																																																				        				    	// A recycled bitmap can no longer be drawn, so one
																																																																																																				        				    	// still sitting in a cache is reported as a miss.
																																																																																																				        				    	if ((bitmap != null) && (!bitmap.isRecycled()))
																																																																																																									        {
																																																																																																									        					return bitmap;
																																																																																																													        				    		}
																																																																																																															        					}
																																																																																																																	        			}
																																																																																																																			return null;
																																																																																																																				    	}

																																																																																																																					    	/**
																																																																																																																					    	 * A null key is ignored here. A null bitmap is
																																																																																																																					    	 * passed on, and both cache classes used here drop
																																																																																																																					    	 * it.
																																																																																																																					    	 */
																																																																																																																					    	public final void put(BitmapCacheKey key, Bitmap bitmap)
																																																																																																																							    		{
																																																																																																																							    				if (key != null)
																																																																																																																												        {
																																																																																																																												        				BitmapCache cache = cacheFor(key.getType());
																																																																																																																														        		if (cache != null)
																																																																																																																																	        			{
																																																																																																																																	        					cache.put(key, bitmap);
																																																																																																																																				        				    	}
																																																																																																																																						        					}
																																																																																																																																									}

																																																																																																																																									    	/**
																																																																																																																																									    	 * Null keys and types are ignored. For the
																																																																																																																																									    	 * soft-reference cache, removal also enqueues the
																																																																																																																																									    	 * bitmap's reference for BitmapRecycler.
																																																																																																																																									    	 */
																																																																																																																																									    	public final void remove(BitmapCacheKey key)
																																																																																																																																									    		{
																																																																																																																																									    				if (key != null)
																																																																																																																																														        {
																																																																																																																																														        				BitmapCache cache = cacheFor(key.getType());
																																																																																																																																																        		if (cache != null)
																																																																																																																																																			        	{
																																																																																																																																																			        			cache.remove(key);
																																																																																																																																																						        	}
																																																																																																																																																								        }
																																																																																																																																																										    	}

																																																																																																																																																											    	/**
																																																																																																																																																											    	 * Empties the whole cache the type maps to, not only
																																																																																																																																																											    	 * keys of that type. For example,
																																																																																																																																																											    	 * clearType(STICKER_KEY) also drops MORE_MENU_ICON
																																																																																																																																																											    	 * entries, and clearType(RICH_CONTENT) empties every
																																																																																																																																																											    	 * soft-cached type. A null type does nothing.
																																																																																																																																																											    	 */
																																																																																																																																																											    	public final void clearType(BitmapCacheType type)
																																																																																																																																																													{
																																																																																																																																																													    		BitmapCache cache = cacheFor(type);
																																																																																																																																																															    		if (cache != null)
																																																																																																																																																																	    			{
																																																																																																																																																																	    							// For the soft-reference cache, keys() is a live
																																																																																																																																																																	    							// ConcurrentHashMap view, and its iterator allows
																																																																																																																																																																	    							// removal during the walk without
																																																																																																																																																																	    							// ConcurrentModificationException.
																																																																																																																																																																	    							Iterator localIterator = cache.keys().iterator();
																																																																																																																																																																			    							while (localIterator.hasNext())
																																																																																																																																																																					        									{
																																																																																																																																																																					        											// The cast relies on every key in the cache being a
																																																																																																																																																																					        											// BitmapCacheKey, which holds for entries put
																																																																																																																																																																					        											// through this manager.
																																																																																																																																																																					        											BitmapCacheKey key = (BitmapCacheKey) localIterator.next();
																																																																																																																																																																												        									cache.remove(key);
																																																																																																																																																																															    						}
																																																																																																																																																																																    			}
																																																																																																																																																																																			        }

																																																																																																																																																																																				    	/**
																																																																																																																																																																																				    	 * Clears STICKER keys only; STICKER_KEY bitmaps in
																																																																																																																																																																																				    	 * the high-priority cache stay.
																																																																																																																																																																																				    	 */
																																																																																																																																																																																				    	public final void clearStickerCache()
																																																																																																																																																																																						    	{
																																																																																																																																																																																						    			mainStickerCache.clear();
																																																																																																																																																																																											    	}

																																																																																																																																																																																												    	/**
																																																																																																																																																																																												    	 * Clears all four caches; for the soft-reference
																																																																																																																																																																																												    	 * cache, each removed entry is also queued for
																																																																																																																																																																																												    	 * recycling.
																																																																																																																																																																																												    	 */
																																																																																																																																																																																												    	public final void clearAll()
																																																																																																																																																																																														    	{
																																																																																																																																																																																														    			mainStickerCache.clear();
																																																																																																																																																																																																			        thumbnailImageCache.clear();
																																																																																																																																																																																																					    		highPriorityCommonCache.clear();
																																																																																																																																																																																																							    		lowPriorityCommonCache.clear();
																																																																																																																																																																																																									    	}

																																																																																																																																																																																																										    	/**
																																																																																																																																																																																																										    	 * Includes each cache's own toString, and both cache
																																																																																																																																																																																																										    	 * classes report their summed bitmap bytes there.
																																																																																																																																																																																																										    	 */
																																																																																																																																																																																																										    	@Override
																																																																																																																																																																																																										    	public final String toString()
																																																																																																																																																																																																												    	{
																																																																																																																																																																																																												    			return "BitmapCacheManager [mainStickerCache=" + mainStickerCache + ", thumbnailImageCache="
																																																																																																																																																																																																																											        				+ thumbnailImageCache + ", highPriorityCommonCache=" + highPriorityCommonCache + ", lowPriorityCommonCache="
																																																																																																																																																																																																																																					        				+ lowPriorityCommonCache + "]";
																																																																																																																																																																																																																																									        }
																																																																																																																																																																																																																																											    }
