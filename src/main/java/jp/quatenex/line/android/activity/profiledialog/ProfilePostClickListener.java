/*
 * Click handler for a post thumbnail on the profile cover. It opens the post named by the view's
 * String tag, and only when the profile belongs to the current user.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;

import unnamed.AppContext;
import unnamed.StringUtils;

final class ProfilePostClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    
    ProfilePostClickListener(ProfileDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View tappedView)
    {
        // Slots without a String tag ignore taps.
        Object tappedObj = tappedView.getTag();
        if (tappedObj instanceof String)
        {
            // An empty targetMid counts as the current user, so the post opens; another user's mid
            // does nothing.
            String targetMid = StringUtils.isEmpty(dialog.targetMid) ? AppContext.getInstance().getMyMid() : dialog.targetMid;
            String myMid = AppContext.getInstance().getMyMid();
            if (targetMid != null && targetMid.equals(myMid))
            {
                dialog.context.startActivity(PostEndActivity.createIntent(dialog.context, targetMid, (String)tappedObj, PostSource.LINE_PROFILE));
                dialog.dismiss();
            }
        }
    }
}
