package jp.quatenex.line.android.activity.friendlist;

import android.view.View;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;

/**
 * Handler for the header's plus button. The analytics event is recorded on every tap, both opening
 * and closing.
 */
final class PlusButtonClickListener 
		implements View.OnClickListener 
{
	final FriendAddPopup popup;
	
	PlusButtonClickListener(FriendAddPopup popup) {
		this.popup = popup;
	}
	
	@Override
    public final void onClick(View v) {
        // toggles the popup: opens it when closed, closes it when open
        popup.showPopup();

        AppContext.getInstance().trackEvent(TapAnalyticsEvent.FRIENDSTAB_TAP_PLUS);
    }
}
