/*
 * Holds the home screen's view-state fields, such as mid, feedItem and isOwner, for the activity;
 * it has no behaviour of its own.
 */
package jp.quatenex.myhome.android.activity.myhome;

import jp.quatenex.myhome.android.model.PostSource;
import jp.quatenex.myhome.android.model.UserRelation;

final class MyHomeState {

	String mid;
	String text;
	PostSource feedItem;
	UserRelation post;
	String extra;
	boolean isOwner;
	final MyHomeActivity activity;

	MyHomeState(MyHomeActivity myhomeactivity) {
		super();
		activity = myhomeactivity;
	}
}
