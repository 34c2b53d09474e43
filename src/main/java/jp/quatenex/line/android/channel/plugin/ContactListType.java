/*
 * Maps the list-type strings "friends" and "groups" to enum constants.
 */
package jp.quatenex.line.android.channel.plugin;

public enum ContactListType
{
    FRIENDS("friends"), GROUPS("groups");

    String value;

    ContactListType(String value)
    {
        this.value = value;
    }

    /**
     * Matches case-sensitively against each constant's string. Null or an unknown value such as
     * "Friends" returns null, so callers must check the result.
     */
    public static ContactListType fromValue(String value)
    {
        if (value != null)
        {
            for (ContactListType listType : ContactListType.values())
            {
                if (listType.getValue().equals(value))
                {
                    return listType;
                }
            }
        }
        return null;
    }

    public final String getValue()
    {
        return this.value;
    }
}
