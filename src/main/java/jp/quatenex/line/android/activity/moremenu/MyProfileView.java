package jp.quatenex.line.android.activity.moremenu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.line.android.customview.thumbnail.ThumbImageView;
import jp.quatenex.line.android.customview.thumbnail.ThumbType;

import unnamed.AppContext;
import unnamed.MyProfile;

/**
 * The user's own picture and name at the top of the More tab.
 */
final class MyProfileView extends LinearLayout
{
    private final ThumbImageView imageView;
    private final TextView nameView;

    MyProfileView(Context context)
    {
        super(context);
        setPadding(20, 20, 20, 20);
        imageView = new ThumbImageView(context);
        addView(imageView, new LinearLayout.LayoutParams(120, 120));
        nameView = new TextView(context);
        nameView.setPadding(20, 0, 0, 0);
        addView(nameView);
    }

    /** Shows the current account's name and picture. */
    final void setMyProfileImage(ThumbType type)
    {
        MyProfile profile = AppContext.getInstance().getMyProfile();
        if (profile == null)
        {
            imageView.setProfileNoImage(type);
            return;
        }
        nameView.setText(profile.getDisplayName());
        imageView.setProfileImage(profile.getMid(), profile.getPictureStatus(), profile.getDisplayName(), type);
    }
}
