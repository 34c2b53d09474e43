/*
 * Maps two-letter codes to contact request kinds. fromCode scans every constant in turn and
 * returns null when no code matches, and also when the argument is null.
 */
package jp.quatenex.line.android.service;

public enum ContactRequestType
{
    INVITE("SI"),
    FRIEND_REQUEST("SA");

    final String code;

    private ContactRequestType(String code) {
        this.code = code;
    }

    final static public ContactRequestType fromCode(String code)
    {
        for (ContactRequestType status : values())
        {
            if (status.code.equals(code))
            {
                return status;
            }
        }
        return null;
    }
}
