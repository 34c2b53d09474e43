/*
 * Callback that takes an integer event code and an argument object.
 */
package jp.quatenex.line.android.activity.chathistory.list;

public abstract interface ItemEventHandler
{
	public abstract void handleEvent(int paramInt, Object paramObject);
}
