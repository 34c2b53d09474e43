/*
 * Behaves like ProfileSendMessageAltClickListener: it shows progress, then starts an
 * UnblockContactTask for the target's name, reported to the dialog's operation callback.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import unnamed.AsyncTaskRunner;
import unnamed.ChatMessage;
import unnamed.UnblockContactTask;

final class ProfileSendMessageClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    final ChatMessage target;
    
    ProfileSendMessageClickListener(ProfileDialog dialog, ChatMessage target)
    {
        this.dialog = dialog;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v)
    {
        dialog.showProgress();
        AsyncTaskRunner.getInstance().execute(new UnblockContactTask(target.getName(), dialog.operationCallback));
    }
}
