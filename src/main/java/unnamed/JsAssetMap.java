/*
 * Exact lookup table for AssetUrlResolver: each key is a requested URL path, and each value is the
 * asset file opened in its place.
 */
package unnamed;

import java.util.HashMap;

final class JsAssetMap	extends HashMap																						    {
																								JsAssetMap() {
																									            put("/channel/sdk/js/android/cordova_20150805.js", "www/plugins/cordova_20150805.js");
																												            put("/channel/sdk/js/LCS_20150805.js", "www/plugins/LCS_20150805.js");
																													        }
																														        }
