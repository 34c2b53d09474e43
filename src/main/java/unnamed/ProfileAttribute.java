package unnamed;

/**
 * Profile attributes as bits of the mask carried by profile-update operations.
 */
public enum ProfileAttribute
{
    DISPLAY_NAME(1), PICTURE(2), STATUS_MESSAGE(4), BUDDY_STATUS(8), EMAIL(16), PHONETIC_NAME(32), ALLOW_SEARCH_BY_EMAIL(64),
    ALLOW_SEARCH_BY_USERID(128);

    private final int value;

    ProfileAttribute(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
