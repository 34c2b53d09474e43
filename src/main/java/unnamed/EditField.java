/*
 * Names the fields the edit screen can change, with NONE as the fallback; fromName turns an intent
 * extra string into a constant.
 */
package unnamed;

enum EditField
{
    FRIEND_NAME,
    NONE;

    /**
     * Matching is by exact, case-sensitive name, so null, an unknown name or a differently cased
     * one such as "friend_name" gives NONE.
     */
    public static final EditField fromName(final String name)
    {
        EditField field;
        if (name != null)
        {
            final EditField[] values = values();
            final int length = values.length;
            int i = 0;

            while (i < length)
            {
                field = values[i];
                if (name.equals(field.name()))
                {
                    return field;
                }
                else
                {
                    ++i;
                }
            }
        }

        field = NONE;
        return field;
    }
}
