/*
 * Tabs of the select-chat pager, each with an integer code that is also its ViewPager index.
 */
package jp.quatenex.line.android.activity.selectchat;

public enum TabType
{

    FRIEND(0),
    TALK(1);

    private TabType(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }

    public static final TabType fromCode(int code)
    {
        // Linear search over values; any code without a match, such as 5 or -1, falls back to
        // FRIEND.
        TabType types[] = values();
        int length = types.length;
        for (int index = 0; index < length; index++)
        {
            TabType tabtype = types[index];
            if (tabtype.code == code)
            {
                return tabtype;
            }
        }

        return FRIEND;
    }

    private final int code;
}
