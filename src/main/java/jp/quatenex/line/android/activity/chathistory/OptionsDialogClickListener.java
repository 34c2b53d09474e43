/*
 * Acts on the choice made in the three-item dialog of ChatHistoryOptionsDialogTask. Item 0 opens
 * the chat picker for the played message, item 1 shares the audio file, and item 2 exports it
 * through VoiceFileManager. Any other index does nothing. All three read their values from the
 * task that built the dialog.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.DialogInterface;
import android.content.Intent;

import jp.quatenex.line.android.activity.selectchat.SelectChatInnerActivity;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.util.ErrorDialogHelper;

import unnamed.VoiceFileManager;

final class OptionsDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ChatHistoryOptionsDialogTask task;

    OptionsDialogClickListener(ChatHistoryOptionsDialogTask chathistoryoptionsdialogtask)
    {
        task = chathistoryoptionsdialogtask;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        case 0:
            {
                // The picker forwards the played message by its id (chatId holds it): it has no
                // form that takes the voice file with its length.
                Intent intent = SelectChatInnerActivity.createIntent(task.owner.activity, new Long[] {Long.valueOf(task.chatId)}, 0, 1, 0, 0);
                // The picker intent carries the task's fileName in an OBSCopyInfo for the LINE
                // service.
                OBSCopyInfo.attach(intent, new OBSCopyInfo(task.fileName, OBSServiceType.LINE), false);
                task.owner.activity.startActivity(intent);
                break;
            }
        case 1:
            // fileName goes to the OBSCopyInfo, and filePath is what getAudioFile builds the file
            // from.
            task.owner.shareAudioFile(task.flag, task.chatId, task.fileName, task.filePath);
            break;
        case 2:
            {
                ChatHistoryEventHandler chathistoryeventhandler = task.owner;
                long l = task.chatId;
                String s = task.filePath;
                try
                {
                    // The export uses the message id and the file path. A failure shows an error
                    // dialog in place of a result.
                    VoiceFileManager.exportVoiceFile(l, s);
                }
                catch(Exception exception)
                {
                    ErrorDialogHelper.createErrorDialog(chathistoryeventhandler.activity, exception, null);
                }
                break;
            }
        default:
            break;
        }
    }
}
