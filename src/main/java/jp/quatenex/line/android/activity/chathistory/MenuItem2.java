package jp.quatenex.line.android.activity.chathistory;

/**
 * This constructor always makes an enabled, unchecked entry, so its badge stays hidden.
 */
public final class MenuItem2
{
    public final MenuItemType type;
    public final boolean enabled;
    public final boolean checked;

    public MenuItem2(MenuItemType type)
    {
        this.type = type;

        enabled = true;

        checked = false;
    }
}
