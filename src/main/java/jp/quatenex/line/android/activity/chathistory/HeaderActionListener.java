/*
 * The two events ChatHistoryHeaderController reports to its owner, from the back listener and from
 * handleRightClick.
 */
package jp.quatenex.line.android.activity.chathistory;

public interface HeaderActionListener
{

    public abstract void onBackClick();

    public abstract void onDismiss();
}
