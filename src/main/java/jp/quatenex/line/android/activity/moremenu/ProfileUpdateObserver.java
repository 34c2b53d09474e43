/*
 * Badge-operation listener, built on the given handler. It refreshes the more-menu profile image
 * when a profile update includes the picture attribute.
 */
package jp.quatenex.line.android.activity.moremenu;

import android.os.Handler;

import jp.quatenex.line.android.customview.thumbnail.ThumbType;

import unnamed.BadgeItem;
import unnamed.BadgeItemKey;
import unnamed.HandlerOperationListener;
import unnamed.ProfileAttribute;

final class ProfileUpdateObserver extends HandlerOperationListener
{
    final MoreMenuActivity activity;
    
    ProfileUpdateObserver(MoreMenuActivity activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }
    
    @Override
    public final void onOperation(BadgeItem badgeItem)
    {
        // Skipped once the activity is finishing. param1 is parsed as a decimal integer, so a
        // non-numeric value throws NumberFormatException; the match needs every bit of the picture
        // value to be set.
        if (!activity.isFinishing() && badgeItem.type == BadgeItemKey.UPDATE_PROFILE)
        {
            // the parameter holds the bit flags of the changed profile attributes
            if ((Integer.parseInt(badgeItem.param1) & ProfileAttribute.PICTURE.getValue()) == ProfileAttribute.PICTURE.getValue())
            {
                activity.myProfileView.setMyProfileImage(ThumbType.MORETAB);
            }
        }
    }
}
