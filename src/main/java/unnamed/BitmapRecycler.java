/*
 * Coordinates background recycling of soft-cached bitmaps. SoftBitmapCache registers its
 * references with recycleQueue and then calls scheduleCleanup. If no drain is running,
 * scheduleCleanup starts BitmapRecycleTask on a single-thread executor; otherwise it flags a
 * rerun. The task clears both flags when it finishes.
 */
package unnamed;

import jp.quatenex.line.android.util.ExecutorFactory;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class BitmapRecycler
{
		private static BitmapRecycler instance;
			/**
			 * Shared by every SoftBitmapCache reference, whether the garbage collector enqueued it
			 * or evict did.
			 */
			protected static final ReferenceQueue recycleQueue = new ReferenceQueue();
				final AtomicBoolean running = new AtomicBoolean(false);
					final AtomicBoolean pendingRerun = new AtomicBoolean(false);
						private ExecutorService executor;
							private final Runnable cleanupTask;

								public static BitmapRecycler getInstance()
										{
													if (instance == null)
																{
																			instance = new BitmapRecycler();
																					    }
																					        return instance;
																						    }

																						    	private BitmapRecycler()
																						    		{
																						    				BitmapRecycler.class.getSimpleName();
																						    				this.executor = ExecutorFactory.createSingleThreadExecutor();
																												        this.cleanupTask = new BitmapRecycleTask(this);
																														    	}

																															    	public final void scheduleCleanup()
																																	    		{
																																	    				// Only the caller that switches running from false
																																	    				// to true submits the task; any other caller sets
																																	    				// pendingRerun so the running task drains once more.
																																	    				if (this.running.compareAndSet(false, true))
																																																        {
																																																		        	this.executor.execute(this.cleanupTask);
																																																						        return;
																																																										    }
																																																										        this.pendingRerun.set(true);
																																																											    }
																																																											    }
