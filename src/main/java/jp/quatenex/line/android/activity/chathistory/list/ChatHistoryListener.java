/*
 * Callbacks for a reset of the history data and for each completed fetch.
 */
package jp.quatenex.line.android.activity.chathistory.list;

public abstract interface ChatHistoryListener
{
	public abstract void onReset();

	public abstract void onFetch(SearchType paramSearchType, int selectedCount, int selectionLimit, int limit);
}
