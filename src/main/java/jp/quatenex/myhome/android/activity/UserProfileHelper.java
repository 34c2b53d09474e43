/*
 * Entry points for acting on a tap on a post author. fetchProfile rules out cases that offer
 * nothing; otherwise it starts the background contact check in ProfileCheckTask. showError maps a
 * failure to a message and shows it through ErrorToastTask on the UI thread.
 */
package jp.quatenex.myhome.android.activity;

import android.app.Activity;

import java.util.concurrent.Executor;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.myhome.android.model.User;
import jp.quatenex.myhome.android.model.UserType;
import jp.quatenex.myhome.android.model2.Post;

import unnamed.CacheReadException;
import unnamed.ClientException;
import unnamed.ContactSyncManager;
import unnamed.ServiceErrorCode;
import unnamed.MyHomeHelper;
import unnamed.PostValidator;
import unnamed.ServiceException;

public final class UserProfileHelper
{

    public static void fetchProfile(Activity activity, User user, Post post, ResultCallback callback)
    {
        // The callback gets false at once, on the calling thread, for any of these: an invalid
        // user, a non-USER type, a post that disallows friend requests, the current user's own
        // mid, or isOwnPost holding.
        if (!user.isValid() || user.userType != UserType.USER 
                || post.postFlags.allowFriendRequest == false || MyHomeHelper.isMyMid(user.mid) || isOwnPost(user, post)) {
            callback.onResult(false);
        } else {
            Executor executor = ExecutorFactory.getCachedThreadPool(ExecutorType.BASIC);
            executor.execute(new ProfileCheckTask(activity, user, post, callback));
        }
    }

    private static boolean isOwnPost(User user, Post post)
    {
        try {
            // True when the post contents are displayable and the writer is this user. Any
            // exception, such as a missing writer or missing contents, also gives true, which
            // stops fetchProfile from starting the check.
            return PostValidator.isDisplayable(post.contents) && post.writer.mid.equals(user.mid);
        } catch (Exception e) {
            return true;
        }
    }

    static void showError(Activity activity, User user, Throwable exception)
    {
        final String errorMessage;
        // A null exception gets the connection-failed message.
        if (exception == null) {
            errorMessage = activity.getString(R.string.api_error_message_connection_failed);
        } else if (exception instanceof ServiceException && ((ServiceException) exception).errorCode == ServiceErrorCode.INVALID_STATE) {
            errorMessage = activity.getString(R.string.api_error_message_connection_failed);
            try {
                ContactSyncManager.getInstance().syncContacts(null, user.mid);
            } catch (Exception ex) {
            }
        } else if (exception instanceof ServiceException && ((ServiceException) exception).errorCode == ServiceErrorCode.INVALID_MID) {
            errorMessage = activity.getString(R.string.myhome_post_error_sharewith_invalid);
        } else if (exception instanceof ClientException) {
            errorMessage = ApplicationHolder.getApplication().getString(R.string.e999);
        } else {
            errorMessage = ApplicationHolder.getApplication().getString(R.string.e032);
        }

        activity.runOnUiThread(new ErrorToastTask(activity, errorMessage));
    }
}
