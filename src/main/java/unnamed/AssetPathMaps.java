/*
 * Holds the exact-path and regex-path asset tables that AssetUrlResolver reads.
 */
package unnamed;

import java.util.Map;

abstract interface AssetPathMaps
{
			public static final Map exactPaths = new JsAssetMap();
				public static final Map patternPaths = new CordovaScriptMap();
}
