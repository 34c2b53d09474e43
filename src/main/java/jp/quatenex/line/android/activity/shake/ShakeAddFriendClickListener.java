/*
 * Click handler for the shake screen that closes the activity and then opens the
 * add-friend-by-user-id screen, building the intent from the activity's context field.
 */
package jp.quatenex.line.android.activity.shake;

import android.content.Intent;
import android.view.View;

import jp.quatenex.line.android.activity.addfriend.AddFriendByUserIdActivity;

final class ShakeAddFriendClickListener implements View.OnClickListener
{
    final ShakeActivity activity;

    ShakeAddFriendClickListener(ShakeActivity shakeactivity)
    {
        super();
        activity = shakeactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
        activity.startActivity(new Intent(activity.context, AddFriendByUserIdActivity.class));
    }
}
