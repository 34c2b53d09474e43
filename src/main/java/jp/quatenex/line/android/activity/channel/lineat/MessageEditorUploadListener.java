/*
 * Receives image upload events for MessageEditorActivity. A success builds the talk object URL
 * from the returned id and wraps it in an OriginalMessage inside an IMAGE ChatMessage. It converts
 * that through editingMessages.createModel and, when a model comes back, appends it to the list
 * and refreshes the views. Completion hides progress.
 */
package jp.quatenex.line.android.activity.channel.lineat;

import android.content.DialogInterface;

import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

import unnamed.CommonDialogs;
import unnamed.CmsErrorType;
import unnamed.LineAtException;

final class MessageEditorUploadListener
    implements UploadListener
{

    MessageEditorUploadListener(MessageEditorActivity messageeditoractivity)
    {
        activity = messageeditoractivity;
    }

    @Override
    public final void onFinished()
    {
        activity.progressView.hide();
    }

    @Override
    public final void onError(LineAtException lineatexception)
    {
        // An error hides progress and shows the retry view before picking a dialog: network errors
        // get the network dialog, and all other types get the generic one.
        activity.progressView.hide();
        activity.retryView.setVisibility(android.view.View.VISIBLE);
        if (lineatexception.errorType == CmsErrorType.INTERNAL)
        {
            CommonDialogs.showUnknownErrorDialog(activity.context, (DialogInterface.OnClickListener) null);
        } else
        if (lineatexception.errorType == CmsErrorType.NETWORK)
        {
            CommonDialogs.showNetworkErrorDialog(activity.context, null);
        } else
        {
            CommonDialogs.showUnknownErrorDialog(activity.context, (DialogInterface.OnClickListener) null);
        }
    }

    @Override
    public final void onSuccess(String s)
    {
        // Set before conversion, so the editor counts as edited even when createModel returns null
        // and nothing is added.
        activity.edited = true;
        String s1 = ObsUrlBuilder.buildTalkObjectUrl(s);
        // Each uploaded image gets its own new EditorState instead of one shared with other
        // messages.
        EditorState editorstate = new EditorState();
        OriginalMessage originalmessage = new OriginalMessage(editorstate, s1);
        ChatMessage editormessage = new ChatMessage(editorstate, MessageType.IMAGE, originalmessage, -1L);
        jp.quatenex.line.android.model.ChatMessage chatitem = activity.editingMessages.createModel(editormessage);
        if (chatitem != null)
        {
            activity.listView.addMessage(chatitem);
            activity.updateViews();
        }
    }

    final MessageEditorActivity activity;
}
