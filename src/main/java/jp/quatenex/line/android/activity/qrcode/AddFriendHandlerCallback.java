/*
 * Receives the add-friend result on the given Handler. Success hides the progress indicator, shows
 * a long toast and closes the activity. Failure shows a server error dialog whose retry refreshes
 * the activity. Both paths do nothing once the activity is finishing.
 */
package jp.quatenex.line.android.activity.qrcode;

import android.os.Handler;
import android.widget.Toast;

import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.ChatEvent;
import unnamed.WeakHandlerResultCallback;
import unnamed.CmsErrorType;

final class AddFriendHandlerCallback extends WeakHandlerResultCallback
{
    final AddFriendByQRCodeActivity activity;

    AddFriendHandlerCallback(AddFriendByQRCodeActivity addfriendbyqrcodeactivity, Handler handler)
    {
        super(handler);
        activity = addfriendbyqrcodeactivity;
    }

    public final void onResult(ChatEvent event)
    {
        if(!activity.isFinishing())
        {
            activity.hideProgress();
            // The duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(activity, 2131165371, 1).show();
            activity.finish();
        }
    }

    public final void onError(Throwable throwable)
    {
        if(!activity.isFinishing())
        {
            activity.hideProgress();
            ErrorDialogs.createServerErrorDialog(activity, CmsErrorType.FAILED_TO_ADD_FRIEND, null, new RetryAddFriendErrorListener(this));
        }
    }
}
