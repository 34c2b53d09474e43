/*
 * Opens the home screen of a like's user when the like row is tapped, but only if the feed item is
 * displayable and the owning LikeItemView allows that user's mid for the feed's audience.
 */
package jp.quatenex.myhome.android.view;

import android.view.View;

import jp.quatenex.myhome.android.activity.myhome.MyHomeActivity;
import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model2.FeedItem;
import unnamed.PostValidator;

final class LikeItemClickListener implements View.OnClickListener
{
	final LikeItemView owner;
	private FeedItem item;
	public LikeItemClickListener(LikeItemView likeItemView, FeedItem item)
	{
		this.owner = likeItemView;
		this.item = item;
	}

	@Override
	public final void onClick(View v)
	{
		if (PostValidator.isDisplayable(item))
		{
			String mid = item.user.mid;
			if (this.owner.isVisibleTo(mid)) {
				v.getContext().startActivity(MyHomeActivity.createIntent(v.getContext(), mid, PostSource.MYHOME));
			}
		}
	}

}
