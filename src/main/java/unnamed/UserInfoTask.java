/*
 * Builds a UserRelation for one mid off the main thread. It hands the result to the callback in
 * onPostExecute, which runs on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import jp.quatenex.line.android.common.access.ObsMediaFacade;
import jp.quatenex.myhome.android.model.UserRelation;

public final class UserInfoTask extends AsyncTask {
    private UserInfoCallback callback;

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first mid is read, so callers must pass at least one. blocked and hidden come
        // from two separate service checks.
        String[] mids = (String[])params;

        UserRelation userRelation = new UserRelation();
        String mid = mids[0];
        userRelation.blocked = ObsMediaFacade.getService().isUrlValid(mid);
        userRelation.hidden = ObsMediaFacade.getService().isLocalFile(mid);
        return userRelation;
    }

    @Override
    protected final void onPostExecute(Object result) {
        UserRelation relation = (UserRelation)result;

        this.callback.onUserInfoLoaded(relation);
    }

    public UserInfoTask(UserInfoCallback callback) {
        super();
        this.callback = callback;
    }
}
