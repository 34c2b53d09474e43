/*
 * Runs on a pool thread after an add-friend tap. It waits up to 10 seconds on the dialog's latch,
 * then either opens the channel agreement screen or starts an add-contact task. On timeout it
 * posts ProfileSuccessRunnable to the dialog's handler, and on interrupt it posts
 * ProfileErrorRunnable; both show a network error dialog. In every case the code goes on to the
 * agreement or add step.
 */
package jp.quatenex.line.android.activity.profiledialog;

import java.util.concurrent.TimeUnit;

import jp.quatenex.line.android.activity.channel.ChannelAgreementActivity;
import jp.quatenex.line.android.activity.channel.ChannelAgreementResultManager;

import unnamed.AddContactTask;
import unnamed.AsyncTaskRunner;

final class ProfileAgreementRunnable implements Runnable
{

    final ProfileFriendClickListener parent;

    ProfileAgreementRunnable(ProfileFriendClickListener profilefriendclicklistener)
    {
        parent = profilefriendclicklistener;
    }

    @Override
    public final void run()
    {
        try
        {
            boolean flag = false;
            // await returns false when the 10 seconds pass before the latch reaches zero.
            if(!parent.dialog.latch.await(10L, TimeUnit.SECONDS))
            {
                flag = true;
            } 
            if(flag)
            {
            	parent.dialog.handler.post(new ProfileSuccessRunnable(this));
            }
        }
        catch(InterruptedException interruptedexception)
        {
        	parent.dialog.handler.post(new ProfileErrorRunnable(this));
        }
        // The dialog is added as a listener for agreement results before the agreement screen is
        // started, so the result can reach it.
        if(parent.dialog.channelInfo != null && parent.dialog.channelInfo.needsAgreement)
        {
            ChannelAgreementResultManager.getInstance().addListener(parent.dialog);
            parent.dialog.getContext().startActivity(ChannelAgreementActivity.createIntent(parent.dialog.context, parent.dialog.channelInfo.channelId, parent.dialog.channelInfo.channelMid));
        } else
        {
            // No contact type is passed here, whereas the direct path in
            // ProfileFriendClickListener can use CONTACT_MESSAGE.
            AsyncTaskRunner.getInstance().execute(new AddContactTask(parent.userMid, null, parent.dialog.operationCallback));
        }
    }
}
