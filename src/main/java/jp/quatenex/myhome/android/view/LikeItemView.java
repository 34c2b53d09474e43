/*
 * Holds one inflated row of a like list, showing the liker's avatar, an icon for their action type
 * and their display name. bind fills the row from a FeedItem and attaches a LikeItemClickListener,
 * which checks isVisibleTo before opening the liker's page. Avatars load through the
 * LikeImageCallback, on bind by user and on refresh again for the same image view.
 */
package jp.quatenex.myhome.android.view;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.line.android.common.access.ObsMediaService;
import jp.quatenex.myhome.android.activity.likeend.LikeImageCallback;
import jp.quatenex.myhome.android.model2.AudienceType;
import jp.quatenex.myhome.android.model2.FeedItem;
import unnamed.MyHomeHelper;

public final class LikeItemView implements ViewableItemView
{
	private final View rootView;
	private final ViewGroup container;
	private final ImageView avatar;
	private final ImageView badge;
	private final TextView label;
	
	private final AudienceType feedAudience;
	LikeImageCallback callback;
	   
	public LikeItemView(Activity activity, AudienceType audience, LikeImageCallback callback)
	{
		this.callback = callback;
		this.feedAudience = audience;
		rootView = LayoutInflater.from(activity).inflate(R.layout.item_like, null);
		container =	(ViewGroup) rootView.findViewById(R.id.like_container);
		avatar = (ImageView) rootView.findViewById(R.id.like_avatar);
		badge = (ImageView) rootView.findViewById(R.id.like_badge);
		label = (TextView) rootView.findViewById(R.id.like_label);
		
		rootView.setWillNotCacheDrawing(true);
		container.setWillNotCacheDrawing(true);
		avatar.setWillNotCacheDrawing(true);
		badge.setWillNotCacheDrawing(true);
		label.setWillNotCacheDrawing(true);
	}
	
	public final void bind(FeedItem item)
	{
		// Forces the container visible on each bind, whatever its state was before.
		container.setVisibility(View.VISIBLE);
		callback.requestUserImage(item.user, avatar); 
		badge.setImageResource(item.actionType.iconResId);
		label.setText(item.user.displayName);
		// A new listener on each bind ties clicks to the item currently shown.
		rootView.setOnClickListener(new LikeItemClickListener(this, item));
	}
	
	/**
	 * Returns false for a null or empty mid or a null audience. ALL always allows, FRIEND allows
	 * the viewer's own mid or a mid the media service reports as local, and every other audience
	 * denies.
	 */
	public final boolean isVisibleTo(String mid)
	{
		if (mid == null || mid.length() == 0) {
			return false;
		}
		
		if (feedAudience == null) {
			return false;
		}
		switch(this.feedAudience) {
		case ALL:
			return true;
		case FRIEND:
			ObsMediaService service = ObsMediaFacade.getService();
			return MyHomeHelper.isMyMid(mid) || service.isLocalFile(mid);
		default:
			return false;
		}
	}

	@Override
	public final void refresh()
	{
		callback.requestImage(avatar);
	}

	@Override
	public final View getItemView()
	{
		return rootView;
	}
}
