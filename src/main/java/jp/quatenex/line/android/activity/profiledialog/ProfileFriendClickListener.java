/*
 * Click handler for the profile dialog's add-friend button. After showing progress, it adds the
 * user as a contact in one of two ways. Either an add-contact task starts at once, or
 * ProfileAgreementRunnable runs on a pool thread and first waits on the dialog's latch.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.AddContactTask;
import unnamed.AsyncTaskRunner;
import unnamed.ContactType;
import unnamed.StringUtils;

final class ProfileFriendClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    final String userMid;
    
    ProfileFriendClickListener(ProfileDialog dialog, String userMid)
    {
        this.dialog = dialog;
        this.userMid = userMid;
    }
    
    @Override
    public final void onClick(View v)
    {
        // A null or empty mid does nothing, not even showing progress.
        if (StringUtils.isNotEmpty(userMid))
        {
            dialog.showProgress();
            ContactType contactType = null;
            // Display type 12 tags the contact as CONTACT_MESSAGE; that type is used only on the
            // direct path below.
            if (dialog.displayType == 12)
            {
                contactType = ContactType.CONTACT_MESSAGE;
            }
            
            // The waiting path is taken while a load is pending, when there is no profile yet, or
            // for the user's own profile; otherwise the add starts at once.
            if (dialog.pendingLoad != null 
                    || dialog.profile == null 
                    || dialog.profile.isOwnProfile())
            {
                ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new ProfileAgreementRunnable(this));
            }
            else
            {
                AsyncTaskRunner.getInstance().execute(new AddContactTask(userMid, contactType, dialog.operationCallback));
            }
        }
    }
}
