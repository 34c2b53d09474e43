/*
 * Passes fetch callbacks on to ChatHistoryContentsView. onReset clears the view's highlight state,
 * while onFetch records the search type and tells the view where to move and how much the
 * selection limit changed. For FIRST the target is the loaded count plus one when anything has
 * loaded (25 rows give 26, none gives 0); other types use the rollback position passed in.
 */
package jp.quatenex.line.android.activity.chathistory.list;

public final class ChatHistoryListViewListener
implements ChatHistoryListener
{
	final jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView listView;

	public ChatHistoryListViewListener(jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView listView)
	{
		this.listView = listView;
	}

	@Override
	public final void onReset() {
		this.listView.highlightEnabled = false;
		this.listView.markerPosition = 0;
	}

	@Override
	public final void onFetch(SearchType type, int oldSelectionLimit, int newSelectionLimit, int rollbackPosition)
	{
		try
		{
			if (type == null)
				return;
			int nextPosition;
			this.listView.lastSearchType = type;
			ChatHistoryAdapter adapter = this.listView.getChatHistoryAdapter();
			if (adapter == null)
				return;
			switch (type)
			{
			case FIRST: 
				nextPosition = 0;
				if (adapter.data != null)
				{
					nextPosition = adapter.data.getLoadedCount();
				}
				if (nextPosition > 0)
				{
					nextPosition++;
				}
				break;
			default: 
				nextPosition = rollbackPosition;
				break;
			}

			// The difference of the two limits is passed; loadFirst supplies -1 for both, which
			// gives 0.
			this.listView.onFetched(newSelectionLimit - oldSelectionLimit, type, nextPosition);
		}
		catch (Exception localException)
		{
		}
	}
}
