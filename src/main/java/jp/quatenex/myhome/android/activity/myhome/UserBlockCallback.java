/*
 * Finishes the profile fetch started by onUserClick. It first makes the tapped view clickable
 * again, in every case, since onUserClick disabled it. A true result ends there. A false result
 * removes the user's mid from the AudienceType held in the field named callback.
 */
package jp.quatenex.myhome.android.activity.myhome;

import android.view.View;

import jp.quatenex.myhome.android.activity.ResultCallback;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model2.AudienceType;

final class UserBlockCallback implements ResultCallback {

    final PostActionListener postActions;
    final View view;
    final User user;
    final AudienceType callback;


    UserBlockCallback(PostActionListener postActions, View v, User u, AudienceType callback) {
        this.postActions = postActions;
        view = v;
        user = u;
        this.callback = callback;
    }


    @Override
    public void onResult(boolean result) {
        // Comes before the result check, so the view is never left disabled after a fetch.
        view.setClickable(true);
        if (result) {
            return;
        }

        String mid = user.mid;
        boolean remove = callback.removeUser(mid);
        if (remove && mid.equals(postActions.myHomeActivity.viewState2.mid)) {
        }
    }
}
