/*
 * Names the OBS, CDN, home, timeline and poker servers, each paired with a short path string that
 * fromPath maps back to the constant.
 */
package jp.quatenex.line.android.common.access;

public enum ServerType
{
    OBS_SERVER("obs"),
    OBS_CDN_SERVER("cdn_obs"),
    SHOP_CDN_SERVER("cdn_shop"),
    PROFILE_CDN_SERVER("cdn_profile"),
    STICKER_CDN_SERVER("cdn_sticker"),
    HOME_SERVER("myhome"),
    HOME_API_SERVER("myhome_api"),
    TIMELINE_SERVER("timeline"),
    TIMELINE_AUTH_SERVER("timeline_auth"),
    POKER_SERVER("poker");

    private final String path;

    private ServerType(String path)
    {
        this.path = path;
    }

    public final String getPath()
    {
        return this.path;
    }

    /**
     * A linear search by exact, case-sensitive match. An unknown or differently cased path, such
     * as "OBS", returns null, so callers must check the result.
     */
    public static ServerType fromPath(String path)
    {
        ServerType[] stArray = values();
        int len = stArray.length;
        ServerType st;
        for (int i = 0; i < len; ++i)
        {
            st = stArray[i];
            if (st.path.equals(path))
            {
                return st;
            }
        }
        return null;
    }
}
