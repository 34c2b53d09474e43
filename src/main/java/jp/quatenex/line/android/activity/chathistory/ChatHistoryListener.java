/*
 * Turns taps and long presses on chat history rows into actions on the owning ChatHistoryActivity,
 * reaching its fields (list view, input controller, players, dialogs) directly. The current chat
 * comes from ChatHistoryManager's static getters and message records from ChatBo lookups by id, so
 * many handlers end early when no chat id, loader or message is found. Long presses and the reply
 * menu build integer menu codes and show them in an AlertDialog. Its MessageMenuClickListener
 * sends the chosen code back to tryStartDownload and onMenuItemSelected. tryStartDownload can
 * first run a MediaUploadTask that checks the media on the server, and its onPostExecute then
 * finishes the selection or edit-mode change.
 */
package jp.quatenex.line.android.activity.chathistory;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowListener;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VoicePlayer;
import jp.quatenex.line.android.activity.location.LocationViewerActivity;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.BoardType;
import jp.quatenex.line.android.model.ChatMessage;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MediaMessage;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.myhome.android.activity.postend.PostEndActivity;
import jp.quatenex.myhome.android.model.PostSource;

import unnamed.AppContext;
import unnamed.TapAnalyticsEvent;
import unnamed.ChatBo;
import unnamed.ChatType;
import unnamed.ContentType;
import unnamed.MapUtils;
import unnamed.MediaUtils;
import unnamed.MessageSender;
import unnamed.ObsUploadManager;
import unnamed.StringUtils;

public final class ChatHistoryListener implements ChatHistoryRowListener
{
    /**
     * Owning screen, kept package-visible because MediaUploadTask, MessageActionCallback and
     * MessageMenuClickListener reach it through their reference to this listener.
     */
    final ChatHistoryActivity activity;

    public ChatHistoryListener(ChatHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancels the upload keyed by the given id, boxed to Long, and reloads the list so the row is
     * redrawn after the cancel; with no current chat id nothing happens.
     */
    @Override
    public final void onMessageSelected(final long senderId)
    {
        final String currentChatId = ChatHistoryManager.getChatId();
        if (StringUtils.isNotEmpty(currentChatId))
        {
            final ObsUploadManager uploadManager = ObsUploadManager.getInstance();
            uploadManager.cancelUpload(Long.valueOf(senderId));
            this.activity.listView.reload();
        }
    }

    @Override
    public final void onUserClick(final String userMid)
    {
        // Input panels are closed before the profile opens; 0L is passed as the message id, where
        // onUrlClick passes the tapped message's id.
        this.activity.inputController.closeInputs();
        this.activity.showProfile(userMid, 0L);
    }

    @Override
    public final void onAttachmentClick(final long senderId, final ContentType contentType)
    {
        // The callback keeps the id and content type; its first option resends the message, its
        // second clears the cached upload status and discards it.
        this.activity.optionsDialog.showOptionsDialog(this.activity, new MessageActionCallback(this, senderId, contentType));
    }

    @Override
    public final void onLocationClick(final Location location)
    {
        AppContext.getTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_CHATATTACH_CHATLOCATION);
        // The account's country code decides whether maps can be shown; an unsupported country
        // skips straight to the message below.
        final boolean supported = MapUtils.isMapsSupported(AppContext.getAccountService().getCountryCode());
        if (supported)
        {
            // Any Throwable from starting the viewer is swallowed, so the user gets the
            // unsupported-device message instead of a crash.
            try {
                LocationViewerActivity.start(this.activity, location);
                return;
            }
            catch (Throwable localThrowable)
            {
            }
        }
        MapUtils.showMessage(this.activity, this.activity.getString(R.string.chathistory_location_unsupport_device));
    }

    @Override
    public final void onFileClick(boolean isThumbnailClick, String filePath, final long messageId, ContentType contentType, String extraText)
    {
        // No local path yet, so each type has its own fallback. Video plays only when the
        // message's download token resolves to a file that exists, audio always goes to
        // VoicePlayer, a link shows the expired dialog, and any other type just returns.
        if (filePath == null)
        {
            if (contentType == ContentType.VIDEO)
            {
                AppContext.getTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_CHATATTACH_CHATVIDEO);
                final ChatMessage message = ChatBo.getMessageById(Long.valueOf(messageId));
                if (message != null)
                {
                    final String downloadToken = message.getDownloadToken();
                    if (downloadToken != null)
                    {
                        // hasPendingMessage is true only when a current loader exists and reports
                        // ready; it is passed through to the video player.
                        boolean hasPendingMessage = false;
                        final ChatHistoryLoader loader = ChatHistoryManager.getCurrent();
                        if ((loader != null) && (loader.isReady())) {
                            hasPendingMessage = true;
                        }
                        // The download token is parsed as a URI and mapped to a local path,
                        // reusing the filePath parameter; a null path or a missing file leaves the
                        // tap without effect.
                        filePath = MediaUtils.getFilePath(this.activity, Uri.parse(downloadToken));
                        if ((filePath != null) && (new File(filePath).exists()))
                        {
                            final String senderId = message.getSenderId();
                            final MessageStatus status = message.getStatus();
                            this.activity.videoPlayer.play(messageId, senderId, filePath, extraText, status, hasPendingMessage, null);
                        }
                    }
                }
            }
            else if (contentType == ContentType.AUDIO)
            {
                AppContext.getTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_CHATATTACH_CHATVOICE);
                final ChatMessage message = ChatBo.getMessageById(Long.valueOf(messageId));
                if (message != null) {
                    VoicePlayer.getInstance().startPlayback(this.activity, message, this.activity.voiceController, messageId, isThumbnailClick);
                }
            }
            else if (contentType == ContentType.LINK)
            {
                CommonDialogs.showMessageDialogById(this.activity, R.string.chat_timeline_expired, null);
            }
            return;
        }

        // With a path, an image opens the viewer only when there is a current chat id and the
        // message record exists; the attachment name is handed on as the file name.
        if (contentType == ContentType.IMAGE)
        {
            AppContext.getTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_CHATATTACH_CHATPHOTO);
            AppContext.getTracker().trackScreen("Chats_ChatRoom_PhotoViewer");
            final String chatId = ChatHistoryManager.getChatId();
            if (StringUtils.isNotEmpty(chatId))
            {
                ChatMessage message = ChatBo.getMessageById(Long.valueOf(messageId));
                if (message != null)
                {
                    final String fileName = message.getAttachmentName();
                    this.activity.openImageViewer(chatId, filePath, messageId, extraText, ChatHistoryManager.getCurrent(), false, fileName);
                }
            }
            return;
        }

        if ((contentType == ContentType.VIDEO) || (contentType == ContentType.AUDIO))
        {
            // Video and audio both need the message record; without it the tap is ignored.
            ChatMessage message = ChatBo.getMessageById(Long.valueOf(messageId));
            if (message == null) {
                return;
            }
            if (contentType == ContentType.VIDEO)
            {
                AppContext.getTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_CHATATTACH_CHATVIDEO);
                AppContext.getTracker().trackScreen("Chats_ChatRoom_VideoViewer");
                final ChatHistoryLoader loader = ChatHistoryManager.getCurrent();
                boolean hasPendingmessage = false;
                if ((loader != null) && (loader.isReady())) {
                    hasPendingmessage = true;
                }
                final String fileName = message.getAttachmentName();

                final String downloadToken = message.getDownloadToken();
                // A download token that maps to an existing file wins over the path passed in, and
                // playback returns right after.
                if (downloadToken != null)
                {
                    filePath = MediaUtils.getFilePath(this.activity, Uri.parse(downloadToken));
                    if ((filePath != null) && (new File(filePath).exists()))
                    {
                        this.activity.videoPlayer.play(messageId, message.getSenderId(), filePath, extraText, message.getStatus(), hasPendingmessage, fileName);
                        return;
                    }
                    // The token did not lead to a file, so the stored message text is cleared
                    // before playing with a null path; a null token skips this clearing and goes
                    // straight to the null-path play.
                    ChatBo.setMessageText(Long.valueOf(messageId), null);
                }
                this.activity.videoPlayer.play(messageId, message.getSenderId(), null, extraText, message.getStatus(), hasPendingmessage, fileName);
            }
            else if ((!isThumbnailClick) || (contentType == ContentType.AUDIO)
                    && ((message.getStatus() == MessageStatus.COMPLETE_UPLOAD) || (message.getStatus() == MessageStatus.SENT)))
            {
                // This branch runs for audio when the tap is not on the thumbnail, or when the
                // status is COMPLETE_UPLOAD or SENT; the contentType test in the condition always
                // holds here. Example: a thumbnail tap on a RECEIVED voice message matches
                // neither, so nothing plays.
                AppContext.getTracker().trackEvent(TapAnalyticsEvent.CHATROOM_TAP_CHATATTACH_CHATVOICE);
                // The row shows buffering with the same id and thumbnail flag before VoicePlayer plays.
                this.activity.voiceController.setItemFlag(messageId, isThumbnailClick);
                VoicePlayer.getInstance().startPlayback(this.activity, message, this.activity.voiceController, messageId, isThumbnailClick);
            }
        }
        else if (contentType == ContentType.LINK)
        {
            // A link with a path gets the same expired dialog as a link without one.
            CommonDialogs.showMessageDialogById(this.activity, R.string.chat_timeline_expired, null);
        }
    }

    @Override
    public final void onLoadMore()
    {
        this.activity.inputController.closeInputs();
    }

    @Override
    public final void onContentClick()
    {
        // Content taps are forwarded only while the list is ready and the activity is active;
        // otherwise they are dropped.
        if (this.activity.listView.isReady())
        {
            if (this.activity.isActive()) {
                this.activity.listView.handleContentClick();
            }
        }
    }

    /**
     * An absent key becomes an empty string, so callers only need the isNotEmpty check; each '+'
     * is turned into a space before Uri.decode runs on the result.
     */
    private static String getQueryParam(Uri paramUri, String key)
    {
        String QueryParamValue = paramUri.getQueryParameter(key);
        if (QueryParamValue == null)
            QueryParamValue = "";
        return Uri.decode(QueryParamValue.replaceAll("\\+", " "));
    }

    @Override
    public final void onProfileClick(MediaMessage mediaMessage)
    {
        // Only a my-home board link opens the post screen, and only when userMid and postId are
        // both present and userMid equals AppContext's user mid. Every other case falls through to
        // the no-such-content dialog at the end.
        if (mediaMessage.type == BoardType.MYHOME_TYPE)
        {
            final String str = mediaMessage.url;
            if (StringUtils.isNotEmpty(str))
            {
                Uri uri = Uri.parse(str);
                if (uri != null)
                {
                    String userMid = getQueryParam(uri, "userMid");
                    String postId = getQueryParam(uri, "postId");
                    if ((StringUtils.isNotEmpty(userMid) && StringUtils.isNotEmpty(postId) && userMid.equals(AppContext.getInstance()
                            .getUserMid())))
                    {
                        Intent viewPostIntent = PostEndActivity.createIntent(activity, userMid, postId, PostSource.TALKROOM);
                        activity.startActivity(viewPostIntent);
                        return;
                    }
                }
            }
        }
        CommonDialogs.showConfirmDialog(this.activity, null, this.activity.getString(R.string.error_no_such_content_url), null);
    }

    @Override
    public final void onUrlClick(String url, long messageId)
    {
        // The url is compared with the user's own mid: tapping one's own mid does nothing, and any
        // other value opens that profile together with the message id.
        if (!AppContext.getInstance().getMyProfile().getMid().equals(url)) {
            this.activity.showProfile(url, messageId);
        }
    }

    @Override
    public final void onShareClick(long messageId, String description, String picUrl, long messageCreatedTime, String contentsUrl)
    {
        activity.getShareHelper().startDownload(messageId, description, picUrl, messageCreatedTime, contentsUrl);
    }

    @Override
    public final void onTextClick(long messageId, String mediaUrl)
    {
        // No stored message means nothing plays.
        final ChatMessage chatMessage = ChatBo.getMessageById(Long.valueOf(messageId));
        if (chatMessage == null) {
            return;
        }
        // A message without a preview passes requireDownload as true to VoicePlayer, along with
        // the media url.
        boolean requireDownload = chatMessage.getPreview() == null;
        VoicePlayer.getInstance().startPlaybackWithUrl(chatMessage, this.activity.voiceController, messageId, mediaUrl, requireDownload);
    }

    @Override
    public final void onMentionClick(final String mentionedId)
    {
        // The mentioned id is sent as text to the current chat through MessageSender, with
        // progress shown first and the activity's sendCallback taking the result; an empty id or
        // no current chat does nothing.
        if (StringUtils.isNotEmpty(mentionedId))
        {
            final String chatId = ChatHistoryManager.getChatId();
            if (StringUtils.isNotEmpty(chatId))
            {
                this.activity.showProgress();
                final MessageSender messageSender = MessageSender.getInstance();
                final ChatHistoryActivity chatHistoryActivity = this.activity;
                messageSender.sendText(mentionedId, chatId, chatHistoryActivity.sendCallback);
            }
        }
    }

    @Override
    public final void onEmptyAreaClick()
    {
        this.activity.inputController.closeInputs();
    }

    @Override
    public final boolean onMessageLongClick(long senderId, boolean isSenderMe, MessageType messageType, String chatThumbnail,
            String previewThumbnail)
    {
        // Without adapter data the long press reports false and changes nothing.
        final ChatHistoryAdapterData adapterData = this.activity.listView.getAdapterData();
        boolean result = false;
        if (adapterData != null)
        {
            // When a server check starts, the long press returns false at once and leaves the
            // selection untouched; MediaUploadTask.onPostExecute applies updateSelection later.
            // The adapter's selection limit is passed as the menu code, and resend is false.
            if (tryStartDownload(false, adapterData.getSelectionLimit(), senderId, isSenderMe, messageType, chatThumbnail, previewThumbnail))
                return result;
            // Otherwise updateSelection's result is returned and the selection handler is
            // notified.
            result = adapterData.updateSelection(senderId, isSenderMe, messageType, previewThumbnail);
            this.activity.selectionHandler.onSelectionChanged();
        }
        return result;
    }

    /**
     * Returns true only after showing the progress dialog and starting a MediaUploadTask; any
     * failed check returns false so the caller goes on with its normal path. The checks run in
     * order: single-mode code, a real id, a media type, not already selected, no local thumbnail
     * file, not sent recently.
     */
    final boolean tryStartDownload(boolean resend, int menuId, final long senderId, final boolean isSenderMe, final MessageType messageType, final String chatThumbnail, final String previewThumbnail)
    {
        if (!(ChatHistoryAdapterData.isSingleMode(menuId)))
            return false;

        // -1L marks no message, the value showDefaultMenu passes for its menu.
        if (senderId == -1L)
            return false;

        if (!(MessageType.isMediaType(messageType)))
            return false;

        final ChatHistoryAdapterData adapterData = activity.listView.getAdapterData();
        if ((adapterData != null) && (adapterData.isSelected(senderId)))
            return false;

        // An existing local thumbnail file for the row skips the server check.
        if ((chatThumbnail != null) && (new File(chatThumbnail).exists()))
            return false;

        if (adapterData.wasSentRecently(senderId))
            return false;

        // The progress dialog shown here is dismissed first thing in
        // MediaUploadTask.onPostExecute, whatever result the check returns.
        activity.progressDialog.show();
        // isSenderMe travels as the task's fromMenu field and previewThumbnail as its extra, so
        // onPostExecute can repeat the same selection call.
        final MediaUploadTask task = new MediaUploadTask(this, senderId, messageType, resend, isSenderMe, menuId, previewThumbnail);
        task.execute();
        return true;
    }

    @Override
    public final void onReplyMessage(long msgId, boolean isSenderMe, MessageType msgType, CharSequence message, String chatThumbnail, String previewThumbnail, long likeCount)
    {
        // Menu codes match the cases in buildMenuLabels: 0 delete, 1 share, 3 copy, 4 cancel
        // upload, 5 sticker installed. Copy (3) is added for a text message from someone else.
        List<Integer> menuTypes = new ArrayList<Integer>();
        // No current loader or chat type means no menu at all.
        final ChatHistoryLoader chatHistoryLoader = ChatHistoryManager.getCurrent();
        if (chatHistoryLoader == null)
        {
            return;
        }

        ChatType chatType = chatHistoryLoader.getChatType();
        if (chatType == null)
        {
            return;
        }

        if (!isSenderMe)
        {
            switch (msgType)
            {
                case TEXT:
                    menuTypes.add(Integer.valueOf(3));
                    break;
                default:
                    break;
            }
        }

        // Every message can be deleted (0) or shared (1) through edit mode.
        if (msgType != null)
        {
            menuTypes.add(Integer.valueOf(1));
            menuTypes.add(Integer.valueOf(0));
        }

        // Example: a TEXT message from someone else yields codes [3, 1, 0], an own IMAGE message
        // yields [1, 0], and an own message with a null type yields none, so no dialog opens.
        final int menuCount = menuTypes.size();
        if (menuCount > 0)
        {
            Integer[] menuTypeArray = menuTypes.toArray(new Integer[menuCount]);
            CharSequence[] menuLabels = buildMenuLabels(menuTypeArray);
            showMenuDialog(activity, isSenderMe, msgType, msgId, menuLabels, menuTypeArray, message, chatThumbnail, previewThumbnail, likeCount);
        }
    }

    /**
     * Builds a label array parallel to the codes, so the index clicked in the dialog finds its
     * code at the same position in menuTypes. Code 2 and unknown codes leave a null label, but the
     * index still advances, keeping the two arrays aligned.
     */
    private CharSequence[] buildMenuLabels(final Integer[] menuTypeArray)
    {
        int menuCount = menuTypeArray.length;
        int menuIndex = 0;
        final CharSequence[] menuLabels = new CharSequence[menuCount];
        for (int menuType : menuTypeArray)
        {
            switch(menuType)
            {
            case 3:
                menuLabels[menuIndex] = activity.getString(R.string.chat_copy_short);
                break;
            case 4:
                menuLabels[menuIndex] = activity.getString(R.string.chat_cancel_upload);
                break;
            case 5:
                menuLabels[menuIndex] = activity.getString(R.string.stickershop_sticker_installed);
                break;
            case 0:
                menuLabels[menuIndex] = activity.getString(R.string.chat_delete_short);
                break;
            case 1:
                menuLabels[menuIndex] = activity.getString(R.string.chat_share_short);
                break;
            case 2:
            default:break;
            }
            ++menuIndex;
        }
        return menuLabels;
    }

    /**
     * Needs a current loader; the dialog is shown only when the label array is non-empty, with
     * false, null and -1L passed because no message is involved.
     */
    protected final void showDefaultMenu(ChatHistoryActivity chatHistoryActivity)
    {
        final ChatHistoryLoader chatHistoryLoader = ChatHistoryManager.getCurrent();
        if (chatHistoryLoader != null)
        {
            Integer[] menuTypes = new Integer[0];
            CharSequence[] menuLabels = buildMenuLabels(menuTypes);
            if (menuLabels.length > 0) {
                showMenuDialog(chatHistoryActivity, false, null, -1L, menuLabels, menuTypes, null, null, null, -1L);
            }
        }
    }

    private void showMenuDialog(final ChatHistoryActivity chatHistoryActivity, final boolean isSenderMe, final MessageType msgType, final long msgId, CharSequence[] menuLabels, Integer[] menuTypeArray, final CharSequence message, final String chatThumbnail, final String previewThumbnail, final long likeCount)
    {
        // Any existing selection, both ids and pairs, is cleared before the menu opens, so a menu
        // action starts from an empty selection.
        if (activity.listView.getAdapterData() != null)
        {
            ChatHistoryAdapterData adapterData = activity.listView.getAdapterData();
            adapterData.selectedIds.clear();
            adapterData.selectedPairs.clear();
        }

        // The dialog is kept in activity.menuDialog, which MessageMenuClickListener sets back to
        // null on a click; any exception while building or showing it is dropped and no menu
        // appears.
        try {
            activity.menuDialog = new AlertDialog.Builder(chatHistoryActivity).setItems(menuLabels,
                    new MessageMenuClickListener(this, menuTypeArray, chatHistoryActivity, message, likeCount, msgId, isSenderMe, msgType, chatThumbnail, previewThumbnail)).show();
            activity.menuDialog.setCanceledOnTouchOutside(true);
        } catch (Exception ignored) {}
    }

    /**
     * menuIndex holds a menu code, not a list position. Only 0 (delete) and 1 (share) act: the
     * adapter switches into selection mode for that code, this message is selected, and the
     * activity enters edit mode with the same code. Other codes, or missing adapter data, change
     * nothing.
     */
    protected final void onMenuItemSelected(boolean isSenderMe, MessageType msgType, long msgid, int menuIndex, String previewThumbnail)
    {
        if ((menuIndex == 0) || (menuIndex == 1))
        {
            ChatHistoryAdapterData adapterData = activity.listView.getAdapterData();
            if (adapterData == null)
                return;

            adapterData.setSelectionMode(true, menuIndex);
            adapterData.updateSelection(msgid, isSenderMe, msgType, previewThumbnail);
            this.activity.setEditMode(true, menuIndex);
        }
    }

    @Override
    public final void onScrollEnd()
    {
        this.activity.listView.refresh();
    }

    /**
     * Shows the sticker panel for a sticker package; the panel's package and detail views are in
     * no file, so the panel opens as it is.
     */
    @Override
    public final void onVoiceStop(boolean needDownload, long messageId)
    {
        // MessageMenuClickListener calls this with true when the sticker file is already present,
        // and ResultRunnable calls it with false and the downloaded package id; both paths end in
        // the same panel call.
        final ChatInputController inputController = this.activity.inputController;
        inputController.setStickerPanelVisible(true);
    }
}
