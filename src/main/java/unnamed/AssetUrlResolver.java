/*
 * Maps a requested URL path to a bundled asset and opens it. openAsset first looks the path up in
 * the exact-path table. If that gives nothing, it tests each key of the pattern table as a regular
 * expression against the path and takes the first full match. The chosen file name is then opened
 * from the application's assets. Failures along the way end in a null result rather than an
 * exception, because the whole lookup sits inside one catch-all block.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AssetUrlResolver
{
	private static final Map pathMap = AssetPathMaps.exactPaths;

		private static final Map patternMap = AssetPathMaps.patternPaths;

			/**
			 * True only when FileUtil.getFileExtension returns a non-empty string for the path.
			 */
			public static boolean isValid(String path)
					{
								return StringUtils.isNotEmpty(FileUtil.getFileExtension(path));
									}

										/**
										 * Returns null for an empty path, for a path neither table
										 * maps, or for any exception such as a missing asset or an
										 * invalid pattern. A non-null stream belongs to the
										 * caller, who must close it.
										 */
										public static InputStream openAsset(Context context, URL url)
												{
															BufferedInputStream bufferedInputStream = null;
																    try
																    {
																    		    	String path = url.getPath();
																					    		    	if (StringUtils.isNotEmpty(path))
																										        {
																										        		    	String file = (String) pathMap.get(path);
																												    		    	if (TextUtils.isEmpty(file))
																															        		{
																															        				// Reached when the exact table has no entry for the
																															        				// path or an empty one. Patterns are compiled again
																															        				// on every call and tried in the key set's iteration
																															        				// order, so when two patterns both match, that order
																															        				// decides the result.
																															        				Iterator localIterator = patternMap.keySet().iterator();
																																							        			while (localIterator.hasNext())
																																													        			{
																																													        					String pattern = (String) localIterator.next();
																																																				        				Matcher matcher = Pattern.compile(pattern).matcher(path);
																																																											        				// matches() needs the whole path to fit the pattern,
																																																											        				// so a pattern that fits only part of the path is
																																																											        				// skipped.
																																																											        				if (!matcher.matches())
																																																														        							continue;
																																																																				        				file = (String) patternMap.get(pattern);
																																																																							        				break;
																																																																											        	}
																																																																													        	}
																																																																															        			// Still empty here means neither table matched, so
																																																																															        			// the stream stays null and null is returned.
																																																																															        			if (StringUtils.isNotEmpty(file))
																																																																																	        			{
																																																																																	        					BufferedInputStream bufferedInputStream2 = new BufferedInputStream(
																																																																																				        								context.getAssets().open(file));
																																																																																							        					bufferedInputStream = bufferedInputStream2;
																																																																																														        					}
																																																																																																	        			}
																																																																																																			    	}
																																																																																																				    			catch (Exception localException) { }
																																																																																																					    			return bufferedInputStream;
																																																																																																						    	}
																																																																																																							}
