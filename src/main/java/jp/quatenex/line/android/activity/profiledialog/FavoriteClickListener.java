/*
 * Toggles the shown contact's favorite setting. A tap is ignored when there is no contact or while
 * an earlier request is still running. Adding a new favorite is refused once the count reaches
 * 100. Otherwise an UpdateContactTask runs in the background with the opposite of the current
 * value. favoriteBusy is set here and cleared either on the refusal path or by
 * FavoriteResultCallback when the task ends.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.AsyncTaskRunner;
import unnamed.ChatNotifier;
import unnamed.ContactSetting;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.UpdateContactTask;

final class FavoriteClickListener
    implements android.view.View.OnClickListener
{
    final ProfileDialog dialog;
    
    
    FavoriteClickListener(ProfileDialog profiledialog)
    {
        dialog = profiledialog;
    }

    @Override
    public final void onClick(View view)
    {
        boolean flag = true;
        if (dialog.fromFriendProfile)
        {
            AppContext.getAnalytics().log(TapAnalyticsEvent.FRIENDPROFILE_TAP_PROFILEPOPUPFUNCTION_POPUPFAVORITE);
        }
        // favoriteBusy blocks repeated taps until the request finishes.
        if (dialog.contact != null && !dialog.favoriteBusy)
        {
            dialog.favoriteBusy = true;
            boolean favorite = dialog.contact.isFavorite();
            // Adding a favorite is refused once the limit is reached
            if (!favorite && ChatNotifier.countFriends(DatabaseManager.getReadableDatabase(DbType.MAIN)) >= 100)
            {
                // The busy flag is reset here because no task was started, so a later tap can try
                // again.
                CommonDialogs.showConfirmDialog(dialog.context, null, dialog.context.getString(0x7f0708c6), null);
                dialog.favoriteBusy = false;
                return;
            }
            dialog.showProgress();
            AsyncTaskRunner asynctaskrunner = AsyncTaskRunner.getInstance();
            String s = dialog.userMid;
            ContactSetting contactsetting = ContactSetting.CONTACT_SETTING_FAVORITE;
            String s1;
            UpdateContactTask updatecontacttask;
            // The value sent is the inverse of the current one: a favorite contact sends "false",
            // and any other contact sends "true".
            if (favorite)
            {
                flag = false;
            }
            s1 = String.valueOf(flag);
            updatecontacttask = new UpdateContactTask(s, contactsetting, s1, new FavoriteResultCallback(this, dialog.handler, favorite));
            asynctaskrunner.execute(updatecontacttask);
        }
    }
}
