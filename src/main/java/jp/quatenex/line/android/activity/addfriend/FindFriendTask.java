/*
 * Looks up a user by id in the background for the add-friend screen. doInBackground runs
 * findFriend, which stores the loaded profile and searched id on the activity and turns some
 * service failures into local exceptions. onPostExecute gets that exception, or null, on the UI
 * thread and shows one of four outcomes. Success fills in the image and name, then chooses the
 * self, existing-friend or add-friend layout; not-found, excessive-access and other errors each
 * show their own message. The searching flag is cleared and the progress dialog dismissed on every
 * path.
 */
package jp.quatenex.line.android.activity.addfriend;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.util.ErrorDialogs;
import jp.quatenex.line.android.util.KeyboardUtils;

import unnamed.ServiceException;
import unnamed.AppContext;
import unnamed.ChatNotifier;
import unnamed.ChatService;
import unnamed.ClientException;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.MyProfile;

final class FindFriendTask extends AsyncTask {
    final AddFriendByUserIdActivity activity;
    final String userId;
    final ProgressDialog progressDialog;

    FindFriendTask(AddFriendByUserIdActivity activity, String str, ProgressDialog progressDialog) {
        this.activity = activity;
        this.userId = str;
        this.progressDialog = progressDialog;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return findFriend();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String mid;
        Exception exception = (Exception) obj;
        // Cleared first so a new search may begin whatever the outcome.
        this.activity.searching = false;
        // Success needs both no exception and a stored profile; a null exception with no profile
        // falls through to the generic error branch.
        if (exception == null && this.activity.foundProfile != null) {
            mid = this.activity.foundProfile.getMid();
            ThumbImageView thumbImageView = (ThumbImageView) this.activity.findViewById(R.id.profile_image);
            thumbImageView.setProfileImage(mid, this.activity.foundProfile.getPictureStatus(), this.activity.foundProfile.getPicturePath(), ThumbType.DEFAULT_LARGE);
            ((TextView) this.activity.findViewById(R.id.display_name)).setText(this.activity.foundProfile.getDisplayName());
            MyProfile myProfile = AppContext.getInstance().getMyProfile();
            // A null mid, or one that differs from the user's own mid, is treated as another user;
            // only an equal mid takes the self branch, which removes the image click listener.
            if (mid == null || !mid.equals(myProfile.getMid())) {
                // Looks the contact up in the main database: an existing friend gets the friend
                // layout, anyone else gets the add-friend button while the profile button group is
                // hidden.
                if (ChatNotifier.isFriend(ChatNotifier.findContact(DatabaseManager.getDatabase(DbType.MAIN), mid))) {
                    this.activity.updateProfileView(false, mid);
                } else {
                    this.activity.addFriendButton.setOnClickListener(new AddFriendClickListener(this.activity));
                    this.activity.addFriendButton.setText(R.string.add_friend_button);
                    this.activity.addFriendButton.setVisibility(View.VISIBLE);
                    this.activity.findViewById(R.id.buttons_on_profile).setVisibility(View.GONE);
                }
                // For any other user, tapping the picture opens the profile dialog through
                // ProfileClickListener.
                thumbImageView.setOnClickListener(new ProfileClickListener(this, mid));
            } else {
                thumbImageView.setOnClickListener(null);
                this.activity.updateProfileView(true, null);
            }
            this.activity.refresh();
        } else if (exception instanceof UserNotFoundException) {
            this.activity.showUserNotFound();
        } else if (exception instanceof ExcessiveAccessException) {
            CommonDialogs.showMessageDialogById(this.activity, R.string.exception_search_excessive_access, new TaskRetryClickListener(this));
        } else {
            ErrorDialogs.createErrorDialog(this.activity.errorContext, exception, new TaskDismissClickListener(this));
        }
        // Dismissed after the outcome is shown, on every branch.
        this.progressDialog.dismiss();
    }

    private Exception findFriend() {
        Exception e;
        try {
            KeyboardUtils.hideKeyboard(this.activity);
            // Written into the activity from the background thread; onPostExecute reads it back on
            // the UI thread.
            this.activity.foundProfile = ChatService.loadChatModel(this.userId);
            // Updated only when loading succeeds, because an exception skips this line.
            this.activity.searchedUserId = this.userId;
            e = null;
        } catch (ServiceException apiException) {
            e = apiException;
            // NOT_FOUND and EXCESSIVE_ACCESS are replaced with local exception types so
            // onPostExecute can pick a message with instanceof; other codes keep the original
            // exception and are logged.
            switch (apiException.code) {
                case NOT_FOUND:
                    e = new UserNotFoundException();
                    break;
                case EXCESSIVE_ACCESS:
                    e = new ExcessiveAccessException();
                    break;
                default:
                    Log.e("AddFriendByUserIdActivity", "find friend by user id error", e);
                    break;
            }
        } catch (ClientException clientException) {
            // Client failures are logged and returned unchanged, so they reach the generic error
            // dialog.
            e = clientException;
            Log.e("AddFriendByUserIdActivity", "find friend by user id error", e);
        }
        // A null return means success.
        return e;
    }
}
