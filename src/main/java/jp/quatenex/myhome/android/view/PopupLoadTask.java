/*
 * Fetches the feed item of the popup's target post off the main thread; back on the main thread it
 * stores that item on the post and selects the matching button.
 */
package jp.quatenex.myhome.android.view;

import android.os.AsyncTask;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model2.FeedItem;
import unnamed.PostFetcher;

final class PopupLoadTask extends AsyncTask<Void, Void, Void>
{
	FeedItem result;
	final ActionPopupWindow popup;

	PopupLoadTask(ActionPopupWindow popup)
	{
		this.popup = popup;
	}

	@Override
	protected final Void doInBackground(Void... params)
	{
		return fetchInfo();
	}

	@Override
	protected final void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		// A null result from a failed fetch, or a missing or UNDEFINED action, leaves both the
		// post and the buttons as they were.
		if (this.result != null && this.result.actionType != null && !ActionType.UNDEFINED.equals(this.result.actionType))
		{
			popup.target.feedItem = this.result;
			popup.updateSelection(this.result.actionType);
		}
	}

	private Void fetchInfo()
	{
		try
		{							
			result = PostFetcher.fetchFeedItem(popup.target.postId);
		}
		catch (Exception ioe) 
		{
			// the selection is left unchanged
		}
		return null;
	}
}
