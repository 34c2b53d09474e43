/*
 * Holds one menu entry: its type plus enabled and checked flags, which the only constructor sets
 * to true and false for every instance.
 */
package jp.quatenex.line.android.activity.chathistory;

public final class ChatMenuItem
{
    public final MenuItemType type;
    public final boolean enabled;
    public final boolean checked;

    public ChatMenuItem(MenuItemType type)
    {
        this.type = type;

        enabled = true;

        checked = false;
    }
}
