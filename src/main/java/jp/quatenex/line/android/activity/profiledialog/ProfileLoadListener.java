/*
 * Turns the response of a background request into a friend count and posts it to the dialog's
 * handler through PostLoadRunnable.
 */
package jp.quatenex.line.android.activity.profiledialog;

import unnamed.AccountSession;
import unnamed.AppContext;
import unnamed.LineAtException;
import unnamed.MoreTabMenuInfo;
import unnamed.LineAtTaskListener;

final class ProfileLoadListener implements LineAtTaskListener
{
    final ProfileDialog dialog;

    
    ProfileLoadListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onResponse(AccountSession session, Object obj, LineAtException e)
    {
        final long num;
        MoreTabMenuInfo moretabmenuinfo = (MoreTabMenuInfo)obj;
        // On an error or a null response, the count comes from getMoreTabInfo, or is 0 when that
        // returns null. For example, a failed request with no info there posts 0.
        if (e == null && moretabmenuinfo != null)
        {
            num = moretabmenuinfo.getNumFriends();
        } else
        {
            MoreTabMenuInfo moretabmenuinfo1 = AppContext.getMoreTabApi().getMoreTabInfo();
            if (moretabmenuinfo1 != null)
            {
                num = moretabmenuinfo1.getNumFriends();
            } else
            {
                num = 0L;
            }
        }
        dialog.handler.post(new PostLoadRunnable(this, num));
    }
}
