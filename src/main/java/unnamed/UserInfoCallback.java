/*
 * Receives the UserRelation that UserInfoTask builds, on the UI thread.
 */
package unnamed;

import jp.quatenex.myhome.android.model.UserRelation;

public interface UserInfoCallback {
    void onUserInfoLoaded(UserRelation result);
}
