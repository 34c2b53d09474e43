/*
 * Names a cached bitmap by a cache type plus a string key, and through that type decides which
 * cache BitmapCacheManager sends it to. The static factories build the string by joining numeric
 * and text parts with underscores. Keys of different kinds can therefore share the same text and
 * still differ by type. Equality and hash code cover exactly the type and the key, so instances
 * work as map keys in both the LRU and the soft-reference caches. The private constructor means
 * every instance comes from one of the five factories.
 */
package unnamed;

public final class BitmapCacheKey
{
				/**
				 * Chooses the backing cache in BitmapCacheManager and takes part in equality, so
				 * equal strings of different types never collide.
				 */
				private final BitmapCacheType type;
					/**
					 * The joined text. It may be null when ofGroup or ofAccountListProfile
					 * receives null, and both equals and hashCode allow for that.
					 */
					private final String key;
						/**
						 * Set to false by the only constructor; it is left out of equals, hashCode
						 * and toString.
						 */
						private final boolean valid;

							/**
							 * Joins package id, sticker id and update date with underscores, e.g.
							 * (10, 200, 1234) gives "10_200_1234". A different update date yields
							 * a different key, so after a sticker's date changes, lookups with the
							 * new date miss the bitmap cached under the old one.
							 */
							public static final BitmapCacheKey ofSticker(long stickerPackageId, long stickerId, long lastUpdateDate)
									{
												    		StringBuilder sb = new StringBuilder();
															    		        			// StringBuilder.append(long) writes decimal digits,
															    		        			// with a leading minus sign for negative values,
															    		        			// e.g. -1 becomes "-1_200_1234".
															    		        			sb.append(stickerPackageId).append("_").append(stickerId).append("_").append(lastUpdateDate);
																        				    		        					return new BitmapCacheKey(BitmapCacheType.STICKER, sb.toString());
																    								}

																    									/**
																    									 * Builds the same string as ofSticker for the same
																    									 * arguments but types it STICKER_KEY. The two keys
																    									 * therefore stay unequal and go to different caches.
																    									 */
																    									public static final BitmapCacheKey ofStickerKey(long stickerPackageId, long stickerId, long lastUpdateDate)
																    											{
																    														StringBuilder sb = new StringBuilder();
																																        			sb.append(stickerPackageId).append("_").append(stickerId).append("_").append(lastUpdateDate);
																																	        				    		        					return new BitmapCacheKey(BitmapCacheType.STICKER_KEY, sb.toString());
																																			    								}

																																			    										/**
																																			    										 * Joins message id, content key, height and width in
																																			    										 * that order, e.g. (5, "img", 100, 50) gives
																																			    										 * "5_img_100_50"; height comes before width.
																																			    										 */
																																			    										public static final BitmapCacheKey ofRichContent(long messageId, String contentKey, int height, int width)
																																																	    											{
																																																	    														    		StringBuilder sb = new StringBuilder();
																																																	    																	        			// contentKey is appended as given, so a null
																																																	    																	        			// contentKey shows up as the text null inside the
																																																	    																	        			// key.
																																																	    																	        			sb.append(messageId).append("_").append(contentKey).append("_").append(height).append("_").append(width);
																																																	    																		        				    		        					return new BitmapCacheKey(BitmapCacheType.RICH_CONTENT, sb.toString());
																																																	    																				    								}

																																																	    																						/**
																																																	    																						 * Uses the caller's string unchanged and types it
																																																	    																						 * GROUP, which BitmapCacheManager routes to the
																																																	    																						 * thumbnail cache.
																																																	    																						 */
																																																	    																						public static final BitmapCacheKey ofGroup(String key)
																																																	    																								{
																																																	    																											return new BitmapCacheKey(BitmapCacheType.GROUP, key);
																																																	    																													}
																																																	    																														/**
																																																	    																														 * Uses the caller's string unchanged.
																																																	    																														 * ACCOUNT_LIST_PROFILE has no case of its own in
																																																	    																														 * BitmapCacheManager, so these keys land in the
																																																	    																														 * soft-reference cache.
																																																	    																														 */
																																																	    																														public static final BitmapCacheKey ofAccountListProfile(String key)
																																																	    																																{
																																																	    																																			return new BitmapCacheKey(BitmapCacheType.ACCOUNT_LIST_PROFILE, key);
																																																	    																																					}
																																																	    																																						/**
																																																	    																																						 * Private, so every key comes from a factory above
																																																	    																																						 * and carries one of the five types they set.
																																																	    																																						 */
																																																	    																																						private BitmapCacheKey(BitmapCacheType type, String key)
																																																	    																																								{
																																																	    																																											    		this.type = type;
																																																	    																																														    		this.key = key;
																																																	    																																																    		this.valid = false;
																																																	    																																																		    }

																																																	    																																																		    	/**
																																																	    																																																		    	 * Read by BitmapCacheManager to pick the cache for
																																																	    																																																		    	 * get, put and remove.
																																																	    																																																		    	 */
																																																	    																																																		    	public final BitmapCacheType getType()
																																																	    																																																		    		{
																																																	    																																																								    			return type;
																																																	    																																																						    	}

																																																	    																																																						    		@Override
																																																	    																																																						    		public final int hashCode()
																																																	    																																																										    	{
																																																	    																																																														    		// Starts from 31 and adds the key string's hash,
																																																	    																																																														    		// with 0 standing for a null key.
																																																	    																																																														    		int result = 31 + (key == null ? 0 : key.hashCode());
																																																	    																																																																		    		// Folds in the type the same way, e.g. a key with
																																																	    																																																																		    		// null text and null type hashes to 31 * 31 = 961.
																																																	    																																																																		    		// Enum hash codes are identity based, so the value
																																																	    																																																																		    		// can differ between runs of the process and is not
																																																	    																																																																		    		// fit for storing.
																																																	    																																																																		    		return 31 * result + (type == null ? 0 : type.hashCode());
																																																	    																																																																				    	}

																																																	    																																																																				    		/**
																																																	    																																																																				    		 * Agrees with hashCode: two keys are equal exactly
																																																	    																																																																				    		 * when their strings are equal (two nulls count as
																																																	    																																																																				    		 * equal) and their types are the same constant.
																																																	    																																																																				    		 */
																																																	    																																																																				    		@Override
																																																	    																																																																				    		public final boolean equals(Object obj)
																																																	    																																																																								    	{
																																																	    																																																																												    		if (this == obj) {
																																																	    																																																																																    			return true;
																																																	    																																																																																				}
																																																	    																																																																																					    		if (obj == null) {
																																																	    																																																																																										    			return false;
																																																	    																																																																																															    		}
																																																	    																																																																																																				    		// The class is final, so this exact-class test gives
																																																	    																																																																																																				    		// the same answer as an instanceof check.
																																																	    																																																																																																				    		if (getClass() != obj.getClass()) {
																																																	    																																																																																																								    			return false;
																																																	    																																																																																																													    		}
																																																	    																																																																																																																    		BitmapCacheKey other = (BitmapCacheKey) obj;
																																																	    																																																																																																																				    		// Null-safe comparison of the strings: a null key
																																																	    																																																																																																																				    		// equals only another null key.
																																																	    																																																																																																																				    		if (key == null) {
																																																	    																																																																																																																												    			if (other.key != null) {
																																																	    																																																																																																																																    				return false;
																																																	    																																																																																																																																				}
																																																	    																																																																																																																																							    		}
																																																	    																																																																																																																																														    		else if (!key.equals(other.key)) {
																																																	    																																																																																																																																																		    			return false;
																																																	    																																																																																																																																																						}
																																																	    																																																																																																																																																									    		// Enum constants are singletons, so comparing
																																																	    																																																																																																																																																									    		// references is enough to compare types.
																																																	    																																																																																																																																																									    		if (type != other.type) {
																																																	    																																																																																																																																																														    			return false;
																																																	    																																																																																																																																																																			    		}
																																																	    																																																																																																																																																																							    		return true;
																																																	    																																																																																																																																																																												    	}

																																																	    																																																																																																																																																																												    		/**
																																																	    																																																																																																																																																																												    		 * Prints type and key only.
																																																	    																																																																																																																																																																												    		 */
																																																	    																																																																																																																																																																												    		@Override
																																																	    																																																																																																																																																																												    		public final String toString()
																																																	    																																																																																																																																																																																    	{
																																																	    																																																																																																																																																																																    				return "BitmapCacheKey [type=" + type + ", key=" + key + "]";
																																																	    																																																																																																																																																																																							        }
																																																	    																																																																																																																																																																																									    }
