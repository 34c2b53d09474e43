/*
 * Lists the kinds of member selection screen, with a lookup by exact constant name.
 */
package jp.quatenex.line.android.activity.choosemember;

public enum ChooseMemberType
{
    CHAT, GROUP, PRESENT_STICKER, PRESENT_THEME, CONTACT, DIRECT_CREATE, PRIVATE_CHAT;

    /**
     * Returns the constant whose name equals s exactly, so case matters: "CHAT" gives CHAT but
     * "chat" gives GROUP, as do null and any unknown name.
     */
    public static final ChooseMemberType fromName(String s)
    {
        if (s != null)
        {
            ChooseMemberType achoosemembertype[] = values();
            int j = achoosemembertype.length;
            for (int i = 0; i < j; i++)
            {
                ChooseMemberType choosemembertype = achoosemembertype[i];
                if (s.equals(choosemembertype.name()))
                {
                    return choosemembertype;
                }
            }

        }
        return GROUP;
    }

    public static boolean isFeatureEnabled()
    {
        return false;
    }

    /**
     * True only for the two present kinds, which forType limits to one member.
     */
    public final boolean isPresent()
    {
        return this == PRESENT_STICKER || this == PRESENT_THEME;
    }

}
