/*
 * Receives the post a popup was shown for and the action the user tapped on it.
 */
package jp.quatenex.myhome.android.view;

import jp.quatenex.myhome.android.model.ActionType;
import jp.quatenex.myhome.android.model2.Post;

public interface PopupActionListener
{
	public void onActionSelected(Post post, ActionType action);
}
