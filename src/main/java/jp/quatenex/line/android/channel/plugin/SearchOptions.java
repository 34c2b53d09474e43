/*
 * Parses optional search settings from the first element of a JSON argument array, keeping the
 * defaults for missing values.
 */
package jp.quatenex.line.android.channel.plugin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search options
 *
 */
final class SearchOptions
{
    /** sort by name */
    String sort = "asc";
    /** start position */
    int start = 1;
    /** count (max 50) */
    int display = 10;
    /** isBot */
    boolean bot = false;

    SearchOptions(JSONArray optionsParams)
    {
        // optJSONObject returns null when element 0 is absent or not an object, and then every
        // default stays.
        this(optionsParams.optJSONObject(0));
    }

    private SearchOptions(JSONObject params)
    {
        if (params != null)
        {
            // Only "desc", in any case and with surrounding spaces ignored, selects descending;
            // any other text gives "asc". sort is therefore always one of two fixed words when
            // getOrderClause builds its text.
            sort = "desc".equalsIgnoreCase(params.optString("sort", "asc").trim()) ? "desc" : "asc";
            start = params.optInt("start", 1);
            display = params.optInt("display", 10);
            // Only the upper bound is enforced; zero or negative counts and start values pass
            // through unchanged.
            if (display > 50)
            {
                display = 50;
            }
            bot = params.optBoolean("bot", false);
        }
    }

    final String getOrderClause()
    {
        return "name collate nocase " + sort;
    }
}
