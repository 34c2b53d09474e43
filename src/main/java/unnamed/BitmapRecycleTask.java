/*
 * Drains BitmapRecycler's shared reference queue on the recycler's executor, recycling each bitmap
 * that its reference still reaches and that is not yet recycled. When a drain ends, it clears the
 * running flag and, if a request arrived meanwhile, runs one more drain on the same thread.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;

final class BitmapRecycleTask
																                    implements Runnable
																						{
																							    /**
																							     * Source of the running and pendingRerun flags that
																							     * scheduleCleanup sets.
																							     */
																							    final BitmapRecycler owner;

																							    	BitmapRecycleTask(BitmapRecycler bitmapRecycler)
																									    		{
																									    				this.owner = bitmapRecycler;
																															    	}

	@Override
	public final void run()
	{
		try
		{
			recycleCollected();
		}
		finally
		{
			// Running is cleared before the rerun check, so a request arriving after this line
			// submits a new task instead of being lost.
			this.owner.running.set(false);
			// a cleanup requested while this one was running is handled here
			if (this.owner.pendingRerun.compareAndSet(true, false))
				recycleCollected();
		}
	}

																																																														    	private final synchronized void recycleCollected()
																																																																    	{
																																																																    			Reference ref;
																																																																	    			while ((ref = BitmapRecycler.recycleQueue.poll()) != null)
																																																																				        		{
																																																																				        				Bitmap bmp = (Bitmap) ref.get();
																																																																							        			// A null referent means the collector already
																																																																							        			// cleared the reference, so there is nothing left to
																																																																							        			// recycle.
																																																																							        			if ((bmp == null) || (bmp.isRecycled()))
																																																																										        				continue;
																																																																											        			bmp.recycle();
																																																																												        	}
																																																																														    	}
																																																																														    }
