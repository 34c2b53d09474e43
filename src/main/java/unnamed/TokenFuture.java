/*
 * One-shot hand-off of a token refresh outcome from the fetching caller to the callers waiting on
 * it. complete records the token data or the failure and opens the latch. get blocks on that latch
 * and then hands back what complete recorded.
 */
package unnamed;

import kotlin.Triple;

import java.util.concurrent.CountDownLatch;

final class TokenFuture
{
				/**
				 * The count is 1, so the first complete releases all waiters and later calls
				 * cannot close the latch again.
				 */
				private final CountDownLatch readyLatch = new CountDownLatch(1);
					/**
					 * Token, ttl and fetch time packed together; it stays null when complete
					 * receives a null token.
					 */
					private Triple result;
						private Exception failure;
							/**
							 * Volatile so TokenCache can read isDone from other threads without
							 * touching the latch; it is set before the latch opens.
							 */
							private volatile boolean done = false;

	/**
	 * Blocks until complete() runs. It then rethrows the failure if one was given, or returns the
	 * record, which is null when no token was supplied. An interrupt ends the wait early with an
	 * InterruptedException and keeps the thread's interrupt status set.
	 */
	public final Triple get() throws Exception
	{
		try
		{
			readyLatch.await();
		}
		catch (InterruptedException localInterruptedException)
		{
			Thread.currentThread().interrupt();
			throw localInterruptedException;
		}
		Exception ex = failure;
		if (ex != null)
		{
			throw ex;
		}
		return result;
	}

																		        																																			        	public final boolean isDone()
																		        																																			        		{
																		        																																			        				return done;
																		        																																			        				    }

																		        																																			        				    	/**
																		        																																			        				    	 * Fields are written before countDown, and the latch
																		        																																			        				    	 * makes those writes visible to threads returning
																		        																																			        				    	 * from await. The finally opens the latch even if
																		        																																			        				    	 * building the Triple fails.
																		        																																			        				    	 */
																		        																																			        				    	public final void complete(String token, long ttl, long fetchedTime,
																		        																																			        				    			Exception problem)
																		        																																			        				    		{
																		        																																			        				    				try
																		        																																			        				    						{
																		        																																			        				    										failure = problem;
																		        																																			        				    													if (token != null)
																		        																																			        				    																{
																		        																																			        				    																				// ttl and fetchedTime are boxed to Long, matching
																		        																																			        				    																				// the casts in TokenCache.fetch.
																		        																																			        				    																				result = new Triple(token, ttl, fetchedTime);
																		        																																			        				    																						}
																		        																																			        				    																							}
																		        																																			        				    																								finally
																		        																																			        				    																										{
																		        																																			        				    																														done = true;
																		        																																			        				    																																	readyLatch.countDown();
																		        																																			        				    																																		}
																		        																																			        				    																																		    }
																		        																																			        				    																																		    }
