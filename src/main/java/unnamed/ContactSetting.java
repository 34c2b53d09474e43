package unnamed;

/**
 * Per-contact settings sent with UpdateContactTask; each value is one bit of the setting mask.
 */
public enum ContactSetting
{
    CONTACT_SETTING_NOTIFICATION_DISABLE(1),
    CONTACT_SETTING_DISPLAY_NAME_OVERRIDE(2),
    CONTACT_SETTING_CONTACT_HIDE(4),
    CONTACT_SETTING_FAVORITE(8),
    CONTACT_SETTING_DELETE(16);

    private final int value;

    ContactSetting(int value)
    {
        this.value = value;
    }

    public final int getValue()
    {
        return value;
    }
}
