/*
 * Completes a profile tap from PublicHomeItemListener: once the fetch reports back, the tapped
 * view is clickable again, and on a false result the user's mid is removed from the AudienceType
 * object passed with the tap.
 */
package jp.quatenex.myhome.android.activity.publichome;

import android.view.View;

import jp.quatenex.myhome.android.activity.ResultCallback;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;

final class UserActionCallback implements ResultCallback
{
	final PublicHomeItemListener owner;
	final View view;
	final User user;
	final AudienceType postModel;

	UserActionCallback(PublicHomeItemListener owner, View view, User user, AudienceType postModel)
	{
		this.owner = owner;
		this.view = view;
		this.user = user;
		this.postModel = postModel;
	}

	@Override
	public void onResult(boolean result)
	{
		this.view.setClickable(true);
		
		if (result == false) {
			String userMid = this.user.mid; 
			this.postModel.removeUser(userMid);
		}
	}
}
