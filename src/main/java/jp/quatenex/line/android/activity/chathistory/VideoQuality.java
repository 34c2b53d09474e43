/*
 * Three video quality levels with int codes 0, 1 and 2. fromCode looks a code up in a map built
 * once at class load and returns null for any other code. QualityChangeListener passes a dialog
 * position as the code, so dialog positions map onto these codes directly.
 */
package jp.quatenex.line.android.activity.chathistory;

import java.util.HashMap;
import java.util.Map;

enum VideoQuality
{
    LOW(0), MEDIUM(1), HIGH(2);

    private static final Map BY_CODE = new HashMap();
    final int code;

    static
    {
        final VideoQuality[] qualities = values();
        int i = 0;

        for (int length = qualities.length; i < length; ++i)
        {
            final VideoQuality videoQuality = qualities[i];
            BY_CODE.put(Integer.valueOf(videoQuality.code), videoQuality);
        }
    }

    private VideoQuality(final int code)
    {
        this.code = code;
    }

    /**
     * Example: 1 returns MEDIUM, and 3 or -1 returns null.
     */
    static final VideoQuality fromCode(final int code)
    {
        if (BY_CODE.containsKey(Integer.valueOf(code)))
        {
            return (VideoQuality) BY_CODE.get(Integer.valueOf(code));
        }

        return null;
    }
}
