/*
 * Runs one search on the adapter's executor thread by calling startSearch on the data. When
 * startSearch returns true, it posts message 1 to the handler, which applies the result on its
 * looper thread. Both references are weak, so the task does nothing once the data is gone, and it
 * skips the post once the handler is gone; exceptions are swallowed.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class FetchTask
implements Runnable
{
	private final SearchType type;
	private final Reference<ChatHistoryAdapterData> dataRef;
	private final Reference<ChatHistoryHandler> handlerRef;
	private final int oldSelectionLimit;
	private final int newSelectionLimit;

	FetchTask(SearchType type, ChatHistoryAdapterData data, ChatHistoryHandler handler, int oldSelectionLimit, int newSelectionLimit)
	{
		this.type = type;
		this.oldSelectionLimit = oldSelectionLimit;
		this.newSelectionLimit = newSelectionLimit;
		this.dataRef = new WeakReference(data);
		this.handlerRef = new WeakReference(handler);
	}

	@Override
	public final void run() { try {
		ChatHistoryAdapterData data = this.dataRef.get();
		if ((data != null) && (data.startSearch(this.type, this.oldSelectionLimit, this.newSelectionLimit)))
		{
			ChatHistoryHandler handler = this.handlerRef.get();
			if (handler != null)
				handler.sendEmptyMessage(1);
		}
	}
	catch (Exception localException)
	{
	}
	}
}
