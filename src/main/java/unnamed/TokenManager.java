/*
 * Process-wide entry point for the general access token. When the in-memory TokenCache is empty,
 * getToken first reloads a copy saved with the selected account. It then fetches, and saves the
 * result back only when a new token was actually fetched. clearToken wipes both the saved copy and
 * the cache. clearCache wipes memory only, so the next getToken reloads the saved copy.
 */
package unnamed;

public final class TokenManager
{
				private static TokenManager instance;
					private final TokenCache cache = new TokenCache(AccessTokenRequest.OBS_GENERAL);

						public static final TokenManager getInstance()
								{
											if (instance == null) {
													        // Creation is double-checked under a lock on
													        // TokenCache.class, so concurrent first calls create
													        // one manager.
													        synchronized (TokenCache.class) {
															        if (instance == null) {
																	        instance = new TokenManager();
																			    }
																		    }
																	}
																	    return instance;
																	    }

																	    	public final String getToken()
																	    		{
																	    				// The copy is kept with the chosen account: before one is chosen (an owner's first
																	    				// registration) the token lives in the cache alone.
																	    				boolean chosen = AppContext.getSettings().getLastSelectedMid() != null;
																	    				// fetchedTime of 0 or less means nothing is cached
																	    				// yet, which is when loading the saved copy makes
																	    				// sense.
																	    				if (cache.get() <= 0L && chosen) {
																								        AccountService serial = AppContext.getAccountService();
																										        AccountService session = serial;
																												        String entry;
																														        if ((entry = session.getObsToken()) != null)
																																        {
																																        				String tokenValue = "";
																																								        long ttlMillis = 0L;
																																										        long fetched = 0L;
																																												        try {
																																														        String[] parts = entry.split("\u001e");
																																																        tokenValue = parts[0];
																																																		        ttlMillis = Long.parseLong(parts[1]);
																																																				        fetched = Long.parseLong(parts[2]);
																																																						        } catch (Exception ignored) {
																																																						        tokenValue = "";
																																																						        ttlMillis = 0L;
																																																						        }
																																																								        // After a parse failure fetched is 0, and store
																																																								        // rejects that because it is not newer than the
																																																								        // cache's 0, so a damaged saved copy just leads to a
																																																								        // fresh fetch.
																																																								        cache.store(tokenValue, ttlMillis, fetched);
																																																										        }
																																																											    	}
																																																												    	TokenFetchResult result = cache.fetch();
																																																													    	// Only a fresh, error-free fetch is saved, under the
																																																													    	// current account's mid; a cached or waited-for
																																																													    	// token is returned without saving.
																																																													    	if (result.success && chosen) {
																																																															    		String serialized = new StringBuilder().append(result.token).append("\u001e").append(result.ttl)
																																																																								        		.append("\u001e").append(result.fetchedTime).toString();

																																																																								        		AccountService serial = AppContext.getAccountService();
																																																																									        		serial.saveObst(serial.getCurrentMid(), serialized);
																																																																										    		}
																																																																											    		return result.token;
																																																																												    }

																																																																												    	/**
																																																																												    	 * Saves null as the current account's copy, then
																																																																												    	 * clears memory; it returns true in every case.
																																																																												    	 */
																																																																												    	public final boolean clearToken()
																																																																												    		{
																																																																												    				AccountService serial = AppContext.getAccountService();
																																																																														        serial.saveObst(serial.getCurrentMid(), null);
																																																																																        cache.clear();
																																																																																		        return true;
																																																																																			    }

																																																																																			    	/**
																																																																																			    	 * The saved copy stays, so the next getToken with a
																																																																																			    	 * chosen account reloads it before any refresh.
																																																																																			    	 */
																																																																																			    	public final void clearCache()
																																																																																			    		{
																																																																																			    				cache.clear();
																																																																																			    				    }
																																																																																			    				    }
