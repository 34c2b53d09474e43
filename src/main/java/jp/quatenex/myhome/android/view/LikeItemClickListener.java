package jp.quatenex.myhome.android.view;

import android.view.View;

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

	/**
	 * Only displayable items reach the visibility check.
	 */
	@Override
	public final void onClick(View v)
	{
		if (PostValidator.isDisplayable(item))
		{
			String mid = item.user.mid;
			this.owner.isVisibleTo(mid);
		}
	}

}
