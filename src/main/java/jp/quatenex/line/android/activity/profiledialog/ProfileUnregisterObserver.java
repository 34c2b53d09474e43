/*
 * Watches badge operations and closes the profile dialog with a toast when the user it shows is
 * reported as unregistered. Other operation types and other users are ignored.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.os.Handler;
import android.widget.Toast;

import unnamed.BadgeItem;
import unnamed.BadgeItemKey;
import unnamed.HandlerOperationListener;
import unnamed.UnregisterUserHandler;

final class ProfileUnregisterObserver extends HandlerOperationListener
{
    final ProfileDialog dialog;
    
    ProfileUnregisterObserver(ProfileDialog dialog, Handler handler)
    {
        super(handler);
        this.dialog = dialog;
    }
    
    @Override
    public final void onOperation(BadgeItem data)
    {
        // A null item or type is dropped here, since a switch on a null enum would throw.
        BadgeItemKey type = (data == null) ? null : data.type;
        if (type != null)
        {
            switch (type)
            {
                case NOTIFIED_UNREGISTER_USER:
                {
                    String userMid = UnregisterUserHandler.extractMid(data);
                    if (userMid != null && userMid.equals(dialog.targetMid))
                    {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(dialog.context, 2131166055, 0).show();
                        try
                        {
                            // An IllegalArgumentException from dismiss is swallowed, so the toast
                            // still shows and the observer carries on.
                            dialog.dismiss();
                        }
                        catch (IllegalArgumentException e) {}
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
