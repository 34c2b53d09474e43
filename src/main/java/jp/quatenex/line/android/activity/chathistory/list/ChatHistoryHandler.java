/*
 * Receives the completion message that FetchTask posts and, on its looper thread, applies the
 * pending removals and the search result to the adapter's data, then clears the loading flag.
 */
package jp.quatenex.line.android.activity.chathistory.list;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class ChatHistoryHandler extends Handler
{
	private final Reference<ChatHistoryAdapter> adapterRef;

	ChatHistoryHandler(ChatHistoryAdapter adapter)
	{
		// The reference is weak, so a queued message does not keep the adapter alive.
		this.adapterRef = new WeakReference(adapter);
	}

	@Override
	public final void dispatchMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1: 
			ChatHistoryAdapter adapter = this.adapterRef.get();
			if ((adapter != null) && (adapter.data != null))
			{
				adapter.data.applyRemovals();
				adapter.data.applySearchResult(adapter);
				adapter.data.setLoading(false);
			}
			break;
		}
	}
}
