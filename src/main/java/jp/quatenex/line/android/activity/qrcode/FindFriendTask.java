/*
 * Looks up a user by id on a background thread and fills in the add-friend screen from QR code.
 * findFriend returns the contact, or null with error recorded. onPostExecute, on the UI thread,
 * then takes one of three paths: the user's own account, an already registered chat, or a new
 * contact, where the add button is wired to SearchIdClickListener through pendingMid. A null
 * result shows a dialog chosen by the error type, and the progress indicator is hidden on every
 * path.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.AppContext;
import unnamed.ChatMessage;
import unnamed.ChatNotifier;
import unnamed.ChatRecordRepository;
import jp.quatenex.line.android.common.view.CommonDialogs;
import unnamed.RemoteContact;
import unnamed.ClientException;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ServiceErrorCode;
import unnamed.FinishOnClickListener;
import unnamed.ServerException;
import jp.quatenex.line.android.activity.addfriend.ExcessiveAccessException;
import jp.quatenex.line.android.activity.addfriend.UserNotFoundException;

final class FindFriendTask extends AsyncTask
{
    final AddFriendByQRCodeActivity activity;
    final String userId;
    /**
     * Only findFriend writes this, on the worker thread, and onPostExecute reads it after the work
     * is done.
     */
    private Exception error;
    FindFriendTask(AddFriendByQRCodeActivity addFriendByQRCodeActivity, String mid)
    {
        super();
        error = null;
        activity = addFriendByQRCodeActivity;
        userId = mid;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return findFriend();
    }

    /**
     * The result is either the RemoteContact that findFriend found or null.
     */
    protected final void onPostExecute(Object _result)
    {
        RemoteContact result=(RemoteContact) _result;
        super.onPostExecute(result);
        if (result!=null)
        {
            String mid = result.mid;
            ThumbImageView thumbView = (ThumbImageView)activity.findViewById(R.id.qrcode_add_thumb);
            thumbView.setProfileImage(mid, result.thumbnailUrl, result.label, ThumbType.DEFAULT_LARGE);
            TextView nameView = (TextView)activity.findViewById(R.id.qrcode_add_name);
            nameView.setText(result.displayName);
            // The scanned code is the user's own, so no add button or profile click is set up.
            if (mid.equals(AppContext.getInstance().getSession().getMid()))
                activity.setFriendState(true, null);
            else
            {
                ChatMessage chat = ChatNotifier.findChat(DatabaseManager.getDatabase(DbType.MAIN), mid);
                // A registered local chat shows its stored name in place of the server's display
                // name.
                if (ChatNotifier.isRegistered(chat))
                {
                    nameView.setText(chat.getName());
                    activity.setFriendState(false, mid);
                } else
                {
                    AddFriendByQRCodeActivity addfriendByqrcodeactivity = activity;
                    addfriendByqrcodeactivity.addButton.setOnClickListener(new SearchIdClickListener(addfriendByqrcodeactivity));
                    activity.addButton.setText(2131165368);
                    activity.addButton.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.qrcode_add_add_button_dont_know).setVisibility(View.GONE);
                    // SearchIdClickListener reads this when the add button is tapped.
                    activity.pendingMid = mid;
                }
                // Both paths that are not the user's own account let a tap on the thumbnail open
                // the profile dialog.
                thumbView.setOnClickListener(new ShowProfileClickListener(this, mid));
            }
            activity.refresh();
        } else
        if (error!=null && (error instanceof UserNotFoundException))
            activity.showNotFound();
        else
        if (error!=null && (error instanceof ExcessiveAccessException))
        {
            CommonDialogs.showMessageDialogById(activity.dialogContext, R.string.cannot_add_qrcode_even_friends_cond_error, activity.okListener);
        } else
        {
            // Any other error ends up here, and so does a null result with no recorded error. The
            // dialog button closes the activity.
            ErrorDialogs.createErrorDialog(activity.dialogContext, error, new FinishOnClickListener(activity));
        }
        activity.hideProgress();
    }

    /**
     * Returns null on a caught failure, with error set. Not-found and invalid-id codes map to
     * UserNotFoundException and excessive access maps to ExcessiveAccessException. Any other caught
     * exception is kept as is.
     */
    private RemoteContact findFriend()
    {
        RemoteContact contact = null;
        try
        {
            // Only ServerException and ClientException are caught; any other exception leaves
            // doInBackground.
            contact = ChatRecordRepository.getInstance().findByUserId(userId);
        } catch (ServerException serverexception)
        {
            Log.e("AddFriendByQRCodeActivity", "find friend by user id error", serverexception);
            if (ServiceErrorCode.NOT_FOUND==serverexception.errorCode || ServiceErrorCode.INVALID_MID==serverexception.errorCode)
            {
                error = new UserNotFoundException();
            }else if (ServiceErrorCode.EXCESSIVE_ACCESS==serverexception.errorCode)
                error = new ExcessiveAccessException();
            else
                error = serverexception;
        } catch (ClientException clientexception)
        {
            Log.e("AddFriendByQRCodeActivity", "find friend by user id error", clientexception);
            error = clientexception;
        }
        return contact;
    }
}
