/*
 * Click handler for the profile dialog's chat button. It may record a tap event, then opens the
 * chat history for the target's name and dismisses the dialog.
 */
package jp.quatenex.line.android.activity.profiledialog;

import android.view.View;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;

import unnamed.TapAnalyticsEvent;
import unnamed.AppContext;
import unnamed.ChatMessage;

final class ProfileChatClickListener implements View.OnClickListener
{
    final ProfileDialog dialog;
    final ChatMessage target;
    
    ProfileChatClickListener(ProfileDialog dialog, ChatMessage target)
    {
        this.dialog = dialog;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v)
    {
        // Tracking depends on the dialog's trackEvents flag; the chat opens either way.
        if (dialog.trackEvents)
        {
            AppContext.getTracker().track(TapAnalyticsEvent.FRIENDPROFILE_TAP_PROFILEPOPUPFUNCTION_POPUPCHAT);
        }
        dialog.context.startActivity(ChatHistoryActivity.createIntent(dialog.context, ChatHistoryRequest.forChat(target.getName())));
        // The dialog is closed only after the chat screen has been requested.
        dialog.dismiss();
    }
}
