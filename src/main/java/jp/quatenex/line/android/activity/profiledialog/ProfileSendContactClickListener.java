/*
 * Click handler that shows progress and runs a BlockContactOperation for the target's name,
 * reporting to the dialog's operation callback.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import unnamed.AsyncTaskRunner;
import unnamed.BlockContactOperation;
import unnamed.ChatMessage;
import unnamed.StringUtils;

final class ProfileSendContactClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    final String mid;
    final ChatMessage target;
    
    ProfileSendContactClickListener(ProfileDialog dialog, String mid, ChatMessage target)
    {
        this.dialog = dialog;
        this.mid = mid;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v)
    {
        // The check is on mid, while the operation uses the target's name; an empty mid does
        // nothing.
        if (StringUtils.isNotEmpty(mid))
        {
            dialog.showProgress();
            AsyncTaskRunner.getInstance().execute(new BlockContactOperation(target.getName(), dialog.operationCallback));
        }
    }
}
