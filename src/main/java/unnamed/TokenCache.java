/*
 * Caches one access token for a request category and serializes refreshes. fetch serves the cached
 * token while it is unexpired. Otherwise the caller that creates a TokenFuture obtains the text
 * through EventBus.request, parses it, shortens its lifetime by a margin and completes the future
 * with the outcome. store sets token data only when it is newer than what is held. clear empties
 * the cache so the next fetch refreshes. A success result goes only to the caller that fetched
 * without a caught error.
 */
package unnamed;

import kotlin.Triple;

public class TokenCache
{
				private static int instanceCount = 0;

					private final AccessTokenRequest category;
						private String token;
							private long ttl;
								private long fetchedTime;
									/**
									 * Bounds in seconds for the early-expiry margin computed in
									 * fetch.
									 */
									private final long minTtl = 30L;
										private final long maxTtl = 600L;
											/**
											 * Shared by callers during one refresh; it is replaced
											 * once done, so each refresh gets a new future.
											 */
											private TokenFuture pending;

												protected TokenCache(AccessTokenRequest accessTokenRequest)
														{
															this.category = accessTokenRequest;
																}

																	/**
																	 * Returns fetchedTime, which is 0 before any data
																	 * and after clear; TokenManager treats 0 or less as
																	 * empty.
																	 */
																	public final long get()
																		{
																				return fetchedTime;
																				    }

																				    	/**
																				    	 * Ignores a null token or data no newer than what is
																				    	 * held, e.g. store(t, 1000, 500) does nothing while
																				    	 * fetchedTime is 500. The check runs once without
																				    	 * the lock and is repeated under it.
																				    	 */
																				    	public final void store(String token, long ttl, long fetchedTime)
																				    		{
																				    				if (this.fetchedTime >= fetchedTime || token == null)
																										        {
																										        				return;
																										        						}
																										        								synchronized (this)
																										        										{
																										        												if (this.fetchedTime >= fetchedTime || token == null)
																										        																	{
																										        																					return;
																										        																								}
																										        																											this.token = token;
																										        																														this.ttl = ttl;
																										        																																	this.fetchedTime = fetchedTime;
																										        																																		}
																										        																																		    }

																										        																																		    	/**
																										        																																		    	 * Leaves an empty token, which isExpired does not
																										        																																		    	 * count as missing; the entry still expires because
																										        																																		    	 * fetchedTime + ttl becomes 0.
																										        																																		    	 */
																										        																																		    	public final void clear()
																										        																																		    		{
																										        																																		    				synchronized (this)
																										        																																												        {
																										        																																												        				ttl = 0L;
																										        																																												        								fetchedTime = 0L;
																										        																																												        												token = "";
																										        																																												        																}
																										        																																												        																    }

	public final TokenFetchResult fetch()
	{
		if (isExpired())
		{
			TokenFuture future = null;
			boolean supply = false;

			synchronized (this)
			{
				if (isExpired())
				{
					// only one caller fetches; the others wait on the same future
					if (pending == null || pending.isDone())
					{
						pending = new TokenFuture();
						supply = true;
					}
					future = pending;
				}
			}

			if (supply)
			{
				Exception ex = null;

				try
				{
					// May block, and may throw TokenFetchException or ClientException, both
					// handled below.
					String bundle = EventBus.getInstance().request(category);
					long now = System.currentTimeMillis();

					synchronized (this)
					{
						try
						{
							// "<ttl in seconds>\u001e<token>"; the token is treated as expired a little early
							String[] fields = bundle.split("\u001e");
							// For example, a raw ttl of 3600 gives 3600 / 20 = 180, inside the 30
							// to 600 bounds, so ttl becomes (3600 - 180) * 1000 = 3420000 ms. A
							// raw ttl of 400 gives 20, raised to 30, so 370000 ms. Text that fails
							// to parse goes to the catch below and leaves the old fields.
							long rawTtlValue = Long.parseLong(fields[0]);
							long margin = Math.max(minTtl, Math.min(maxTtl, rawTtlValue / 20L));
							long effectiveTtl = (rawTtlValue - margin) * 1000L;

							this.token = fields[1];
							this.ttl = effectiveTtl;
							this.fetchedTime = now;
						}
						catch (Exception e)
						{
							ex = e;
							AnalyticsEvent eventx = Analytics.createApiEvent(StatKey.Api_Obs_Acquire_Token_Fail
									.getCode());
							eventx.putString(StatKey.Api_Param_Source_Location.getRawCode(),
									"Acquired_Token_Error::1");
							eventx.putThrowable(StatKey.Api_Param_Exception.getRawCode(),
									e);
							eventx.send();
						}
					}
				}
				catch (TokenFetchException e1)
				{
					ex = e1;

					AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Acquire_Token_Fail
							.getCode());
					event.putString(StatKey.Api_Param_Source_Location.getRawCode(),
							"Acquired_Token_Error::2");
					event.putThrowable(StatKey.Api_Param_Exception.getRawCode(),
							ex);
					event.send();
				}
				catch (ClientException e2)
				{
					ex = e2;

					AnalyticsEvent event = Analytics.createApiEvent(StatKey.Api_Obs_Acquire_Token_Fail
							.getCode());
					event.putString(StatKey.Api_Param_Source_Location.getRawCode(),
							"Acquired_Token_Error::3");
					event.putThrowable(StatKey.Api_Param_Exception.getRawCode(),
							e2);
					event.send();
				}
				finally
				{
					// Completing in finally releases waiters even on failure; they then see the
					// exception and fall back to the current fields.
					future.complete(this.token, this.ttl, this.fetchedTime, ex);
				}

				// Success is reported only here, for a fetch that raised no caught exception.
				if (ex == null)
				{
					return new TokenFetchResult(
							true,
							this.token,
							this.ttl,
							this.fetchedTime);
				}
				return new TokenFetchResult(
						false,
						this.token,
						this.ttl,
						this.fetchedTime);
			}

			// A failure or interrupt from the future is swallowed, and the caller gets the current
			// fields; either way success is false.
			Triple row = null;
			try
			{
				if (future != null)
				{
					row = future.get();
				}
			}
			catch (Exception localException)
			{
			}
			if (row != null)
				return new TokenFetchResult(
						false,
						(String) row.getFirst(),
						((Long) row.getSecond()).longValue(),
						((Long) row.getThird()).longValue());
			return new TokenFetchResult(
					false,
					this.token,
					this.ttl,
					this.fetchedTime);
		}
		// An unexpired token is served from the fields with success false, so TokenManager does
		// not save it again.
		return new TokenFetchResult(
				false,
				this.token,
				this.ttl,
				this.fetchedTime);
	}

	/**
	 * Expired when no token is held or its lifetime has passed, e.g. fetched at 1000 with ttl
	 * 5000, it expires once the clock passes 6000.
	 */
	private boolean isExpired()
	{
		if (token == null || fetchedTime + ttl < System.currentTimeMillis())
		{
			return true;
		}
		return false;
	}
}
