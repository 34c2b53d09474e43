/*
 * Callbacks from ChatMenuView: the menu opened, an item was tapped (with its type), and the
 * background was tapped.
 */
package jp.quatenex.line.android.activity.chathistory;

public abstract interface MenuActionListener
{
    public abstract void onOpen();

    public abstract void onItemSelected(MenuItemType type);

    public abstract void onClosed();
}
