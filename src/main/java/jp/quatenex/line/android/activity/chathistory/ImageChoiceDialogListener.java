/*
 * Button handler of the mobile-network prompt from confirmMobileNetworkUse; it resumes the upload
 * that the prompt held back, in original or regular quality.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ImageChoiceDialogListener implements DialogInterface.OnClickListener
{
    final ChatHistoryActivityResultHandler owner;
    final boolean original;
    final Intent intent;

    ImageChoiceDialogListener(ChatHistoryActivityResultHandler owner, boolean original, Intent intent)
    {
        this.owner = owner;
        this.original = original;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Stays null, so a null intent passes a null URI; otherwise the intent's data URI is
        // passed as is, without UriResolver.
        Uri realUri = null;
        if (original) {
            owner.onUploadOriginalRequested(intent == null ? realUri : intent.getData());
        }
        else {
            owner.onUploadRequested(intent == null ? realUri : intent.getData());
        }
    }
}
