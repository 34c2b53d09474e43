package unnamed;

/**
 * 各Enumに対するswitch文で使われるArrayなどをまとめたクラス
 */
final class EnumSwitchMaps4
{
    /**
     * Each array maps an enum constant's ordinal to a case number starting at 1. Constants not
     * listed keep 0, which matches no case. The arrays are sized from values() at class load, so
     * they follow the enum as it exists at runtime.
     */
    static final int[] CHAT_TARGET_MAP = new int[ChatTarget.values().length];
    static final int[] CONTACT_STATUS_MAP;
    static final int[] CONTENT_TYPE_MAP;

    static
    {
        // A constant missing at runtime raises NoSuchFieldError. It is ignored so the remaining
        // constants still get their numbers.
        try
        {
            CHAT_TARGET_MAP[ChatTarget.USER.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CHAT_TARGET_MAP[ChatTarget.GROUP.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CHAT_TARGET_MAP[ChatTarget.ROOM.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }

        // Case numbers are counted per array: 1 here means BLOCKED, while in CHAT_TARGET_MAP it
        // means USER.
        CONTACT_STATUS_MAP = new int[ContactStatus.values().length];
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.BLOCKED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.BLOCKED_RECOMMENDED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.UNREGISTERED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTACT_STATUS_MAP[ContactStatus.NORMAL.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }

        // A ContentType constant not listed below keeps slot 0 and falls through every case.
        CONTENT_TYPE_MAP = new int[ContentType.values().length];
        try
        {
            CONTENT_TYPE_MAP[ContentType.STICKER.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.CONTACT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.AUDIO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.FILE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.IMAGE.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.VIDEO.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.CALL.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.GROUPBOARD.ordinal()] = 8;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.POSTNOTIFICATION.ordinal()] = 9;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.CHATEVENT.ordinal()] = 10;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            CONTENT_TYPE_MAP[ContentType.MUSIC.ordinal()] = 11;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
