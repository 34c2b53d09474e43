/*
 * Shows a small action bar as a popup next to a post's view, with one image button per action,
 * fades it in and reports the tapped action to a PopupActionListener. showAnchored works out from
 * the space under the anchor whether the popup opens below or above it. showOnAnchor then inflates
 * the matching layout, wires the buttons and marks the post's current action as selected, fetching
 * the feed item in a PopupLoadTask when it isn't displayable. The animating flag blocks re-showing
 * until a PopupDismissTask clears it 200 ms after dismiss, and target holds the post that both the
 * load task and the click handler read.
 */
package jp.quatenex.myhome.android.view;

import jp.quatenex.line.android.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model2.Post;
import unnamed.DisplayUtils;
import unnamed.AsyncTaskUtils;
import unnamed.PostValidator;
import unnamed.PostViewHelper;
import unnamed.StringFilter;

public final class ActionPopupWindow extends PopupWindow implements View.OnClickListener
{
	/**
	 * Set when the popup is shown and cleared only by PopupDismissTask; while it is true,
	 * showOnAnchor does nothing.
	 */
	boolean animating;
	Post target;
	PopupLoadTask loadTask;
	final PopupActionListener listener;
	final LinearLayout container;
	final Activity activity;
	/**
	 * Filled by showOnAnchor from each newly inflated layout, in buttonIds order; it holds nulls
	 * until the first show, and updateSelection depends on it.
	 */
	final ImageView buttons[] = new ImageView[buttonIds.length];
	
	private final static int buttonIds[] = {
			R.id.popup_like,
			R.id.popup_report,
			R.id.popup_delete,
			R.id.popup_copy,
			R.id.popup_share,
			R.id.popup_share_to_outerapp
	};
	
	/**
	 * Offers postId to each visible row that unwraps to a StringFilter and stops at the first one
	 * that accepts it; rows that are off screen are never reached.
	 */
	public static void applyToListItems(ListView listView, String postId) {
		final int count = listView.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View item = PostViewHelper.unwrapPostView(listView.getChildAt(i));
			if (item instanceof StringFilter)
			{
				if (((StringFilter)item).accept(postId)) {
					break;
				}
			}
		}
	}
	
	public ActionPopupWindow(Activity activity, PopupActionListener listener)
	{
		super(activity);
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.activity = activity;
		this.listener = listener;
		
	    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    container = (LinearLayout) inflater.inflate(R.layout.popup_base, null);
	    
	    setContentView(container);
	    setOutsideTouchable(true);
	    // On older platform versions PopupWindow dismisses on outside touches only when a
	    // background is set, hence the empty drawable.
	    setBackgroundDrawable(new BitmapDrawable());
	}
	
	public final void showAnchored(Post post, View view, int xoff, int yoff)
	{
		int[] wloc = new int[2];
		view.getLocationInWindow(wloc);

		int popupHeight = DisplayUtils.dpToPx(activity, 68.0F);
		int minBottomSpace = DisplayUtils.dpToPx(activity, 100.0F);
		
		// Example: with the root bottom at 1200 px and the anchor top at 1150 px, only 50 px
		// remains, which is under 100 dp, so the popup goes above.
		boolean moreSpaceOnBottom = (view.getRootView().getBottom() - wloc[1] > minBottomSpace);

		if (!moreSpaceOnBottom)
		{
			// Moves the drop-down up by the anchor's height plus half the popup height; a 60 px
			// anchor and a popupHeight of 136 px lower yoff by 60 + 68 = 128.
			yoff = yoff - view.getMeasuredHeight() + ((popupHeight / 2) * -1);
		}
		showOnAnchor(post, view, xoff, yoff, moreSpaceOnBottom);
	}
	
	public final void showOnAnchor(Post post, View view, int xoff, int yoff, boolean moreSpaceOnBottom)
	{
		if (!animating)
		{
			animating = true;
			target = post;
			// The layout is rebuilt on every show because the up and down variants differ, so
			// buttons must be looked up again below.
			container.removeAllViews();
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout popupLayout = (LinearLayout) inflater.inflate(
					moreSpaceOnBottom ? R.layout.popup_action_down : R.layout.popup_action_up,	null);
			container.addView(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			for (int i = 0; i < buttonIds.length; i++)
			{
				ImageView button = buttons[i] = (ImageView) popupLayout.findViewById(buttonIds[i]);
				button.setOnClickListener(this);
				button.setSelected(false);
			}
			
			super.showAsDropDown(view, xoff, yoff);				// いったんポップアップを見えるようにしてから
			AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
			aa.setDuration(150);
			container.startAnimation(aa);						// アニメーションさせる
			
	        // A usable feed item marks its action's button at once; otherwise the load task
	        // fetches the item and updates the selection later.
	        if (PostValidator.isDisplayable(post.feedItem))
	        {
	        	updateSelection(post.feedItem.actionType);
	        }
	        else
        	{
        		loadTask = new PopupLoadTask(this);
        		loadTask.execute();
        	}
		}
	}
		
	@Override
	public void onClick(View view)
	{
		if (listener != null)
		{
			final ActionType type = ActionType.fromViewId(view.getId());
			// Undefined ids and the already selected action are not reported; the popup closes
			// either way, but only when a listener exists.
			if (!ActionType.UNDEFINED.equals(type) && !view.isSelected())
			{
				listener.onActionSelected(target, ActionType.fromViewId(view.getId()));
			}
			dismiss();
		}
	}
	
	@Override
	public final void dismiss()
	{
		// Cancelling the pending fetch keeps it from touching the buttons after closing; animating
		// stays true until the delayed task runs.
		AsyncTaskUtils.cancelTask(loadTask);
		container.postDelayed(new PopupDismissTask(this), 200);			// allow showing again after a short delay
		super.dismiss();
	}
	
	/**
	 * Selects only the button whose id equals the type's viewId and clears all others; buttons
	 * must already be filled by showOnAnchor.
	 */
	final void updateSelection(ActionType type)
	{
		for (ImageView button : buttons)
		{
			if (type.viewId == button.getId())
			{
				button.setSelected(true);
			}
			else
			{
				button.setSelected(false);
			}
		}
	}
}
