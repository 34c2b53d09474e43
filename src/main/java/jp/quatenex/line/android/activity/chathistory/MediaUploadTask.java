/*
 * Checks a chat message's media on the server after tryStartDownload shows a progress dialog, then
 * finishes the action that was waiting for it. doInBackground calls uploadMedia, which returns a
 * pair of an ok flag and any exception. onPostExecute dismisses the progress dialog and branches
 * on that pair. If the media is there, the row is marked sent and the selection or menu action is
 * repeated; if the object is missing, a type-specific dialog is shown and the list reloaded; an
 * IOException brings up the network error dialog.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.os.AsyncTask;
import android.util.Pair;

import java.io.IOException;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.obs.net.OBSUploader;
import jp.quatenex.line.android.obs.net.ObjectType;
import jp.quatenex.line.android.obs.net.ObsParams;
import jp.quatenex.line.android.obs.service.ObsOperation;
import jp.quatenex.line.android.obs.service.ObsUrlBuilder;

import unnamed.StringUtils;
import unnamed.ChatBo;
import unnamed.MessageQueries;

final class MediaUploadTask extends AsyncTask
{
    final long messageId;
    final MessageType type;
    /**
     * True when started from the message menu (MessageMenuClickListener passes true) and false
     * from a long press; it decides which call finishes the action.
     */
    final boolean resend;
    /**
     * Holds the isSenderMe value given to tryStartDownload and is handed back as that argument.
     */
    final boolean fromMenu;
    /**
     * The menu code when started from the menu, or the adapter's selection limit on a long press.
     */
    final int menuIndex;
    /**
     * The row's preview thumbnail path, handed back unchanged.
     */
    final String extra;

    final ChatHistoryListener outer;

    MediaUploadTask(ChatHistoryListener owner, long messageId, MessageType type, boolean resend, boolean fromMenu, int menuIndex, String extra)
    {
        this.outer = owner;
        this.messageId = messageId;
        this.type = type;
        this.resend = resend;
        this.fromMenu = fromMenu;
        this.menuIndex = menuIndex;
        this.extra = extra;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return uploadMedia();
    }

    @Override
    protected final void onPostExecute(Object object)
    {
        final Pair<Boolean, Exception> returnCode = (Pair<Boolean, Exception>) object;
        this.outer.activity.progressDialog.dismiss();
        // An exception arrives only together with TRUE from the catch in uploadMedia; only an
        // IOException shows a dialog, and this path skips the list refresh at the end.
        if (returnCode.second != null)
        {
            if ((returnCode.second instanceof IOException))
                CommonDialogs.showNetworkErrorDialog(this.outer.activity, null);
        }
        else
        {
            // TRUE also comes back when nothing was checked: another status, an empty object id,
            // or a type with no object mapping.
            if (returnCode.first.booleanValue())
            {
                final ChatHistoryAdapterData adapter = this.outer.activity.listView.getAdapterData();
                if (adapter != null)
                    adapter.markSent(this.messageId);

                // From the menu, the chosen action runs again through onMenuItemSelected. From a
                // long press, the selection is updated and the handler notified, the work
                // onMessageLongClick skipped when it started this task.
                if (resend)
                    this.outer.onMenuItemSelected(fromMenu, type, messageId, menuIndex, extra);
                else
                {
                    if (adapter != null)
                        adapter.updateSelection(this.messageId, fromMenu, type, extra);

                    this.outer.activity.selectionHandler.onSelectionChanged();
                }
            }
            else
            {
                // FALSE means the error count was -1 or the server had no object. A type with no
                // label here keeps 0, so no dialog, reload or mode change happens; the refresh
                // below still runs.
                int msgTypeLabelId = 0;

                switch (this.type)
                {
                    case IMAGE:
                        msgTypeLabelId = R.string.chat_cancel_upload_image;
                        break;
                    case VIDEO:
                        msgTypeLabelId = R.string.chat_cancel_upload_video;
                        break;
                    case AUDIO:
                        msgTypeLabelId = R.string.chat_cancel_upload_audio;
                        break;
                    case FILE:
                        msgTypeLabelId = R.string.chat_cancel_upload_file;
                        break;
                    default:
                        break;
                    }

                if (msgTypeLabelId > 0)
                {
                    CommonDialogs.showConfirmDialog(outer.activity, null, outer.activity.getString(msgTypeLabelId), null);
                    this.outer.activity.listView.reload();
                    if (resend)
                    {
                        // After a failed check from the menu, the mode for the menu code is still
                        // entered, with -1L and a null type in place of this message.
                        this.outer.onMenuItemSelected(false, null, -1L, this.menuIndex, null);
                    }
                }
            }
            this.outer.activity.listView.refresh();
            return;
        }
    }

    // Asks the object server whether the media still exists; a missing object clears its local record.
    private Pair<Boolean, Exception> uploadMedia()
    {
        // The message is read by id on the background thread; its error count and status decide
        // whether a server call is made.
        final ChatMessage message = ChatBo.getMessageById(Long.valueOf(this.messageId));
        final Integer errorCount = message.getErrorCount();
        // An error count of -1 reports the media as missing without asking the server.
        if ((errorCount != null) && (errorCount.intValue() == -1))
            return new Pair(Boolean.valueOf(false), null);

        final MessageStatus messageStatus = message.getStatus();
        // Only RECEIVED, SENT and COMPLETE_UPLOAD messages are checked; any other status returns
        // TRUE at the end.
        if ((messageStatus == MessageStatus.RECEIVED) || (messageStatus == MessageStatus.SENT)
                || (messageStatus == MessageStatus.COMPLETE_UPLOAD))
        {
            // The message's sender id is used as the object id on the server.
            final String objectId = message.getSenderId();

            ObjectType objectType = null;
            switch (type)
            {
                case IMAGE:
                    objectType = ObjectType.OBJECTTYPE_IMAGE;
                    break;
                case VIDEO:
                    objectType = ObjectType.OBJECTTYPE_VIDEO;
                    break;
                case AUDIO:
                    objectType = ObjectType.OBJECTTYPE_AUDIO;
                    break;
                case FILE:
                    objectType = ObjectType.OBJECTTYPE_FILE;
                    break;
                default:
                    break;
            }
            if ((StringUtils.isNotEmpty(objectId)) && (objectType != null))
            {
                ObsParams obsParams = new ObsParams().setObjectId(objectId).setType(objectType);
                try
                {
                    String location = ObsUrlBuilder.buildOperationUrlWithObject(ObsOperation.OBJECT_INFO, "talk", "m", null);
                    location = ObsUrlBuilder.addPreviewParam(location, message.getAttachmentName());
                    // A null object info means the object is gone: the chat flag keyed by that id
                    // is reset and FALSE is returned.
                    if (OBSUploader.getObjectInfo(location, obsParams, null) == null)
                    {
                        new MessageQueries();
                        MessageQueries.resetChatFlagByChatId(objectId);
                        return new Pair<Boolean, Exception>(Boolean.FALSE, null);
                    }
                }
                catch (Exception e)
                {
                    // Any exception, network or otherwise, returns TRUE with the exception, so
                    // onPostExecute takes its error branch.
                    return new Pair<Boolean, Exception>(Boolean.TRUE, e);
                }
            }
        }
        return new Pair<Boolean, Exception>(Boolean.TRUE, null);
    }
}
