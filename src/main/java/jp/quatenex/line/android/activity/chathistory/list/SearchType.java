/*
 * Fetch kinds the adapter queues: from loadFirst, from refresh, and from paging in getView.
 */
package jp.quatenex.line.android.activity.chathistory.list;

public enum SearchType
{
	FIRST, 

	REFLESH, 

	NEXT_PAGE;
}
