/*
 * Reflects voice recording and playback callbacks in the chat list, where each callback carries a
 * message id and a boolean that it passes on to the row. Most callbacks look up the row view
 * holder through activity.listController and update it directly. Error-like callbacks post small
 * Runnables on activity.handler, with a 0 or 100 ms delay, and each of those calls refreshItem and
 * then shows a dialog. onReadyToPlay posts a task that offers three choices, and the share choice
 * comes back into shareAudioFile and getAudioFile. onProgress(long, boolean) sends a finished
 * recording to the current chat, and onCancel either asks through a two-button dialog or goes
 * straight to the VOIP menu item.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowViewHolder;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VoicePlayerListener;
import jp.quatenex.line.android.common.access.OBSCopyInfo;
import jp.quatenex.line.android.common.access.OBSServiceType;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.util.ErrorDialogHelper;

import unnamed.AppContext;
import unnamed.ChatType;
import unnamed.ChatHistoryParameters;
import unnamed.MessageSender;
import unnamed.MyProfile;
import unnamed.VoiceFileManager;

public final class ChatHistoryEventHandler implements VoiceRecordListener, VoicePlayerListener
{
    /**
     * Every callback reaches the list, the handler and the dialogs through this activity, and the
     * posted tasks and click listeners read it as owner.activity.
     */
    final ChatHistoryActivity activity;

    public ChatHistoryEventHandler(ChatHistoryActivity chathistoryactivity)
    {
        activity = chathistoryactivity;
    }

    @Override
    public final void onStopped(long l, boolean flag)
    {
        // Uses the same path as onPlaybackCompleted: the row is reset to the stopped state and
        // shows the attachment's stored audio length.
        refreshItem(l, flag);
    }

    @Override
    public final void onPlaybackStarted(long l, boolean flag)
    {
        // getRowViewHolder can give null, and then no row is updated; every row lookup in this
        // class follows the same pattern.
        ChatHistoryRowViewHolder chathistoryrowviewholder = activity.listController.getRowViewHolder(Long.valueOf(l));
        if(chathistoryrowviewholder != null)
        {
            chathistoryrowviewholder.updateStartVoiceMessage(flag);
        }
    }

    @Override
    public final boolean onPlayError(long l, boolean flag)
    {
        // The refresh and the dialog run 100 ms later on the activity's handler, not inside this
        // callback.
        activity.handler.postDelayed(new RefreshAndToastTask(this, l, flag), 100L);
        return true;
    }

    @Override
    public final void onServerDisconnected(long l, boolean flag)
    {
        // Same 100 ms delayed pattern as onPlayError, but the task shows a different message
        // dialog.
        activity.handler.postDelayed(new RefreshAndNotifyTask(this, l, flag), 100L);
    }

    @Override
    public final void onPlaybackCompleted(long l, boolean flag)
    {
        refreshItem(l, flag);
    }

    @Override
    public final void onProgress(String s, String s1, long l, boolean flag)
    {
        ChatHistoryRowViewHolder chathistoryrowviewholder = activity.listController.getRowViewHolder(Long.valueOf(l));
        if(chathistoryrowviewholder != null)
        {
            // The two strings are passed through unchanged as the duration texts of the row.
            chathistoryrowviewholder.updateVoiceDuration(flag, s, s1);
        }
    }

    @Override
    public final void onBuffering(long l, boolean flag)
    {
        // Buffering is shown as the in-progress state of the row through setItemFlag.
        setItemFlag(l, flag);
    }

    @Override
    public final void onNotFound(long l, boolean flag)
    {
        // The dialog is shown first, then the message is deleted from chatBo, and only then is the
        // row told to update.
        CommonDialogs.showMessageDialogById(activity, 2131165731, null);
        ChatHistoryActivity.chatBo.deleteMessage(Long.valueOf(l));
        ChatHistoryRowViewHolder chathistoryrowviewholder = activity.listController.getRowViewHolder(Long.valueOf(l));
        if(chathistoryrowviewholder != null)
        {
            chathistoryrowviewholder.updateVoiceMessage(flag);
        }
    }

    @Override
    public final void onError(Exception exception, long l, boolean flag)
    {
        // The row is refreshed even when no exception is given, and the error dialog appears only
        // for a non-null exception.
        refreshItem(l, flag);
        if(exception != null)
        {
            ErrorDialogHelper.createErrorDialog(activity, exception, null);
        }
    }

    @Override
    public final void onLoadFailed(long l, boolean flag)
    {
        // A 0 ms delay still defers the refresh and the dialog until after this callback returns,
        // on the handler's thread.
        activity.handler.postDelayed(new RefreshAndShowTask(this, l, flag), 0L);
    }

    @Override
    public final void onReadyToPlay(long l, String s, boolean flag, String s1, long l1)
    {
        // The constructor takes (owner, l, flag, s1, l1, s), so s1 becomes the task's filePath, l1
        // its messageId and s its fileName.
        activity.handler.postDelayed(new ChatHistoryOptionsDialogTask(this, l, flag, s1, l1, s), 100L);
    }

    @Override
    public final void onUnavailable(long l, boolean flag)
    {
        activity.handler.postDelayed(new RefreshAndShowOtherTask(this, l, flag), 0L);
    }

    @Override
    public final void onProgress(long l, boolean flag)
    {
        // The voice with id l is sent only if the activity is not finishing, flag is false and a
        // current chat id exists. prepareSend runs before sendVoice, and the result goes to
        // activity.sendCallback.
        String s = ChatHistoryManager.getChatId();
        if(!activity.isFinishing() && !flag && s != null)
        {
            activity.prepareSend();
            MessageSender.getInstance().sendVoice(l, s, activity.sendCallback);
        }
    }

    @Override
    public final void onCancel()
    {
        // When current chat data exists and isContactVisible is false, a dialog offers a forward
        // (positive) or a call (negative). Otherwise, including when there is no chat data, the
        // VOIP menu item is selected directly.
        unnamed.ChatMessage contact = ChatHistoryManager.getCurrentChatData();
        if(contact != null && !contact.isContactVisible())
        {
            CommonDialogs.buildAndShowDialog(activity, null, activity.getString(2131165740), Integer.valueOf(2131165353), new ChatHistoryPositiveClickListener(this), Integer.valueOf(2131165543), new ChatHistoryNegativeClickListener(this), true);
        } else
        {
            activity.menuListener.onItemSelected(MenuItemType.VOIP);
        }
    }

    protected final void setItemFlag(long l, boolean flag)
    {
        ChatHistoryRowViewHolder chathistoryrowviewholder = activity.listController.getRowViewHolder(Long.valueOf(l));
        if(chathistoryrowviewholder != null)
        {
            chathistoryrowviewholder.updateStartProgressVoiceMessage(flag);
        }
    }

    /**
     * Does nothing for an unknown message id, and a message without an attachment is shown with an
     * audio length of 0.
     */
    protected final void refreshItem(long l, boolean flag)
    {
        ChatMessage chatmessage = ChatHistoryActivity.chatBo.getMessageById(Long.valueOf(l));
        if(chatmessage != null)
        {
            ChatHistoryParameters attachment = chatmessage.getAttachment();
            long l1 = 0L;
            if(attachment != null)
            {
                l1 = attachment.getAudioLength();
            }
            ChatHistoryRowViewHolder chathistoryrowviewholder = activity.listController.getRowViewHolder(Long.valueOf(l));
            if(chathistoryrowviewholder != null)
            {
                chathistoryrowviewholder.updateStopVoiceMessage(flag, l1);
            }
        }
    }

    /**
     * s1 is the value getAudioFile builds the file from, and s only goes into the OBSCopyInfo.
     * When getAudioFile fails after showing its own error dialog, this method then shows the
     * unknown-error dialog as well.
     */
    protected final void shareAudioFile(boolean flag, long l, String s, String s1)
    {
        File file = getAudioFile(flag, l, s1);
        if(file != null && file.exists())
        {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("audio/*");
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            intent.addFlags(1);
            OBSCopyInfo.attach(intent, new OBSCopyInfo(s, OBSServiceType.LINE), false);
            activity.startActivity(Intent.createChooser(intent, null));
        } else
        {
            CommonDialogs.showUnknownErrorDialog(activity, null);
        }
    }

    /**
     * With flag true, the file is labelled with the user's own display name. Otherwise the current
     * chat type decides the label: for SINGLE it is getBody of the current chat data, and for
     * GROUP or ROOM it is getBody of the member whose getName equals the message's getPreview. It
     * returns null for a null or other chat type or when no match is found, and any exception
     * shows an error dialog and also returns null.
     */
    private File getAudioFile(boolean flag, long l, String s)
    {
        ChatMessage chatmessage = ChatHistoryActivity.chatBo.getMessageById(Long.valueOf(l));
        try
        {
            if(flag)
            {
                MyProfile myprofile = AppContext.getInstance().getMyProfile();
                return VoiceFileManager.saveVoiceWithDate(s, chatmessage.getCreatedTime(), myprofile.getDisplayName());
            }
            ChatType chattype = ChatHistoryManager.getCurrentType();
            if(chattype != null)
            {
                switch(chattype)
                {
                case SINGLE:
                    {
                        unnamed.ChatMessage contact = ChatHistoryManager.getCurrentChatData();
                        if(contact != null)
                        {
                            return VoiceFileManager.saveVoiceWithDate(s, chatmessage.getCreatedTime(), contact.getBody());
                        }
                        break;
                    }
                case GROUP:
                case ROOM:
                    {
                        // Name the file after the group member who sent the message
                        String s2 = chatmessage.getPreview();
                        ChatHistoryLoader chathistoryloader = ChatHistoryManager.getCurrent();
                        // With no current loader the list stays null, the loop is skipped and the
                        // method falls through to return null.
                        List list = null;
                        if(chathistoryloader != null)
                        {
                            list = chathistoryloader.getMembers();
                        }
                        if(list != null)
                        {
                            Iterator iterator = list.iterator();
                            while(iterator.hasNext())
                            {
                                unnamed.ChatMessage member = (unnamed.ChatMessage)iterator.next();
                                // The first member whose name matches wins, and later members with
                                // the same name are never checked.
                                if(member.getName().equals(s2))
                                {
                                    return VoiceFileManager.saveVoiceWithDate(s, chatmessage.getCreatedTime(), member.getBody());
                                }
                            }
                        }
                        break;
                    }
                default:
                    break;
                }
            }
            return null;
        }
        catch(Exception exception)
        {
            ErrorDialogHelper.createErrorDialog(activity, exception, null);
            return null;
        }
    }
}
