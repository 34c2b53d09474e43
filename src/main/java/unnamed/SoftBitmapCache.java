/*
 * Bitmap cache that holds its values through soft references, so the garbage collector can reclaim
 * them under memory pressure while the map keeps the keys. The map has no size limit. Each
 * reference is registered with BitmapRecycler.recycleQueue. A reference cleared by the collector,
 * or one enqueued by evict when an entry is removed, therefore reaches BitmapRecycleTask, which
 * recycles any bitmap it can still reach. put, and each eviction that newly enqueues a reference,
 * calls scheduleCleanup so the queue gets drained.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SoftBitmapCache
																							    implements BitmapCache
																								{
																									    /**
																									     * ConcurrentHashMap rejects null keys, so get with a
																									     * null key throws NullPointerException, while put
																									     * and evict check for null first.
																									     */
																									    private final Map cache = new java.util.concurrent.ConcurrentHashMap();

																									    	@Override
																									    	public final void clear()
																											    	{
																											    			// The keys are copied into a list first, so the walk
																											    			// covers a fixed set while evict removes entries;
																											    			// keys added during the walk stay.
																											    			Iterator iterator = new ArrayList(cache.keySet()).iterator();
																																					    			while (iterator.hasNext())
																																									        				evict((BitmapCacheKey) iterator.next());
																																											    	}

																																												    	/**
																																												    	 * Returns the referenced bitmap. When the collector
																																												    	 * has cleared the reference, the stale entry is
																																												    	 * evicted and null is returned. Whether the bitmap
																																												    	 * has been recycled is not checked here;
																																												    	 * BitmapCacheManager.get does that.
																																												    	 */
																																												    	@Override
																																												    	public final Bitmap get(Object obj)
																																														    	{
																																														    			BitmapCacheKey key = (BitmapCacheKey) obj;
																																															    			SoftReference ref = (SoftReference) cache.get(key);
																																																    			if (ref != null)
																																																			        {
																																																			        			Bitmap bitmap = (Bitmap) ref.get();
																																																						        			if (bitmap != null)
																																																								        				return bitmap;
																																																													        			// The cleared reference may already be in the queue
																																																													        			// from the collector; evict checks isEnqueued before
																																																													        			// queuing it again.
																																																													        			evict(key);
																																																														        	}
																																																																return null;
																																																																	    	}

																																																																		    	@Override
																																																																		    	public final Set keys()
																																																																				    	{
																																																																				    			// The live key view, not a copy; removal while
																																																																				    			// iterating it is allowed by ConcurrentHashMap's
																																																																				    			// weakly consistent iterator.
																																																																				    			return cache.keySet();
																																																																									    	}

																																																																										    	/**
																																																																										    	 * Wraps the bitmap in a new soft reference tied to
																																																																										    	 * the recycle queue and replaces any entry under the
																																																																										    	 * same key. The replaced reference is not enqueued
																																																																										    	 * here; it waits for the collector. A null key or
																																																																										    	 * bitmap is dropped.
																																																																										    	 */
																																																																										    	@Override
																																																																										    	public final void put(Object obj, Bitmap bitmap)
																																																																												    	{
																																																																												    			BitmapCacheKey key = (BitmapCacheKey) obj;
																																																																													    			if ((key != null) && (bitmap != null))
																																																																																        			{
																																																																																        					cache.put(key, new SoftReference(bitmap, BitmapRecycler.recycleQueue));
																																																																																				        				// Runs on every put, so references the collector
																																																																																				        				// cleared since the last drain get processed even
																																																																																				        				// when nothing is evicted.
																																																																																				        				BitmapRecycler.getInstance().scheduleCleanup();
																																																																																								        			}
																																																																																										    	}

																																																																																											    	/**
																																																																																											    	 * Same path as evict, including the hand-off to the
																																																																																											    	 * recycler; a null key does nothing.
																																																																																											    	 */
																																																																																											    	@Override
																																																																																											    	public final void remove(Object obj)
																																																																																													    	{
																																																																																													    			evict((BitmapCacheKey) obj);
																																																																																														    	}

																																																																																															    	/**
																																																																																															    	 * Removes the entry and enqueues its reference by
																																																																																															    	 * hand, so the recycler also sees bitmaps dropped on
																																																																																															    	 * purpose and not only those the collector cleared.
																																																																																															    	 */
																																																																																															    	private void evict(BitmapCacheKey key)
																																																																																																	    	{
																																																																																																	    			if (key != null)
																																																																																																				        {
																																																																																																						    			SoftReference ref = (SoftReference) cache.remove(key);
																																																																																																									    			// enqueue() returns false for a reference already
																																																																																																									    			// queued, so scheduleCleanup runs only for a newly
																																																																																																									    			// queued one.
																																																																																																									    			if ((ref != null) && (!ref.isEnqueued()) && (ref.enqueue()))
																																																																																																												        				BitmapRecycler.getInstance().scheduleCleanup();
																																																																																																				        		    }
																																																																																																													    	}

																																																																																																														    	/**
																																																																																																														    	 * Sums the bytes of reachable, unrecycled bitmaps
																																																																																																														    	 * over a copy of the values; e.g. two bitmaps of 100
																																																																																																														    	 * row bytes by 50 rows report 10000.
																																																																																																														    	 */
																																																																																																														    	@Override
																																																																																																														    	public final String toString()
																																																																																																																    	{
																																																																																																																    			long l = 0L;
																																																																																																																	    			Iterator iterator = new ArrayList(cache.values()).iterator();
																																																																																																																			    			while (iterator.hasNext())
																																																																																																																							        		{
																																																																																																																							        				SoftReference ref = (SoftReference) iterator.next();
																																																																																																																										        			if (ref == null)
																																																																																																																													        				continue;
																																																																																																																												        			Bitmap bmp = (Bitmap) ref.get();
																																																																																																																															        			if ((bmp == null) || (bmp.isRecycled()))
																																																																																																																																		        				continue;
																																																																																																																																	        			int byteMemory = bmp.getRowBytes();
																																																																																																																																				        			long bitmapMem = byteMemory * bmp.getHeight();
																																																																																																																																							        			l += bitmapMem;
																																																																																																																																													        	}
																																																																																																																																															        	return "BitmapSoftReferenceCache [size=" + l + "]";
																																																																																																																																																        }
																																																																																																																																																		    }
