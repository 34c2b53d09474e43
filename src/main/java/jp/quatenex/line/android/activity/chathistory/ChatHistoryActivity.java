package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.provider.MediaStore;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowHolder;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryRowViewHolder;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoPlayer;
import jp.quatenex.line.android.activity.chathistory.videoaudio.VideoServiceType;
import jp.quatenex.line.android.activity.choosemember.ChooseMemberActivity;
import jp.quatenex.gallery.android.activity.ChatPhotoListActivity;
import jp.quatenex.line.android.activity.imageviewer.ImageViewerActivity;
import jp.quatenex.line.android.activity.location.SelectLocationActivity;
import jp.quatenex.line.android.activity.profiledialog.ProfileDialog;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.common.access.StickerInfo;
import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.model.Location;
import jp.quatenex.line.android.model.MessageStatus;
import jp.quatenex.line.android.service.LocalServiceConnectionManager;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

import unnamed.BadgeItemKey;
import unnamed.BroadcastUtil;
import unnamed.ChatBo;
import unnamed.ChatCache;
import unnamed.ChatFileActions;
import unnamed.ChatEvent;
import unnamed.ChatInfo;
import unnamed.HandlerBatchingListener;
import unnamed.MediaSaveCallback;
import unnamed.MessageResendManager;
import unnamed.MessageSender;
import unnamed.MovieException;
import unnamed.ObsUploadManager;
import unnamed.OperationQueueManager;
import unnamed.ResendListener;
import unnamed.DataSyncScheduler;
import unnamed.ThumbnailImageManager;

/**
 * The chat room screen.
 */
public class ChatHistoryActivity extends CommonBaseActivity {

    static final String EXTRA_REQUEST = "chat_history_request";

    public static final ChatBo chatBo = new ChatBo();

    /**
     * Set when a chat's settings changed while its room may be open; the room reloads them.
     */
    static volatile boolean settingsChanged;

    final Handler handler = new Handler();
    ProgressDialog progressDialog;
    public ProgressDialog loadingIndicator;
    ChatHistoryPresenter presenter;
    ChatHistoryMenuListener menuListener;
    ChatHistoryContentsView messageList;
    ChatHistoryRequest chatRequest;
    AttachMenuController attachmentPanel;
    boolean galleryPickLaunched;
    boolean touchActive;
    long touchDownTime;
    PointF touchDownPoint;
    boolean refreshRequested;
    boolean showKeyboardPending;
    boolean restoreDraftPending;
    boolean pendingInputHelperAttach;
    long profileDialogTime;
    ChatHistoryContentsView listView;
    ChatInputController inputController;
    VoiceInputPanel voicePanel;
    ChatHistoryRowHolder contactBar;

    // ---- The first-commit row listener (taps, long-press menu) and edit mode ----
    final ChatDialogController optionsDialog = new ChatDialogController();
    /** The long-press menu while it shows. */
    AlertDialog menuDialog;
    /** The edit bar; told when the selection changes. */
    ChatHistoryEditController selectionHandler;

    /** Shows the progress dialog while the selected messages are deleted. */
    final TaskMonitor taskMonitor = new TaskMonitor();

    final class TaskMonitor {
        void onTaskStarted() {
            progressDialog.show();
        }

        void onTaskFinished() {
            progressDialog.dismiss();
        }
    }

    /** Hands the rows' taps and long presses to the first-commit listener and builds the edit bar. */
    private void createRowListener() {
        listView.setRowListener(new ChatHistoryListener(this));
        selectionHandler = new ChatHistoryEditController(this);
    }

    /**
     * Enters edit mode of the type (0 deletes, 1 forwards the selected messages), or leaves it: the
     * selection stays for the forward that reads it next; the long-press menu clears it.
     */
    final void setEditMode(boolean editMode, int type) {
        ChatHistoryAdapterData data = listView.getAdapterData();
        if (data != null && editMode) {
            data.setSelectionMode(true, type);
        } else if (data != null) {
            data.selectionMode = false;
        }
        if (editMode) {
            inputController.closeInputs();
        }
        selectionHandler.onSelectionChanged();
    }

    final boolean isActive() {
        return !isFinishing();
    }

    /** Shown while a message is sent again; the send's first answer hides it. */
    final void showProgress() {
        progressDialog.show();
        OperationQueueManager.getInstance().addListener(new HandlerBatchingListener(handler) {
            @Override
            public void dispatchBatch(List list) {
                OperationQueueManager.getInstance().removeListener(this);
                progressDialog.dismiss();
            }
        }, BadgeItemKey.SEND_MESSAGE, BadgeItemKey.FAILED_SEND_MESSAGE);
    }

    /** The message's image (the row's text: its object storage key, as the row reads it) in the image viewer. */
    final void openImageViewer(String chatId, String imageUrl, long messageId, String extra, ChatHistoryLoader room, boolean fromList, String fileName) {
        ImageViewerActivity.open(this, "chathistory", String.valueOf(messageId), unnamed.ObsImageUrls.getImageUrlForType(imageUrl, jp.quatenex.line.android.MediaFileType.FULL));
    }

    /**
     * The loading indicator as the contact bar's requests use it: shown again for each request.
     */
    public final LoadingHelper loadingHelper = new LoadingHelper();

    public final class LoadingHelper {
        public void reset() {
            loadingIndicator.show();
        }
    }

    // ---- Video rows play in the video viewer; file rows download, then are sent or opened ----
    final VideoLauncher videoPlayer = new VideoLauncher();
    final ChatFileActions shareHelper = new ChatFileActions(this);

    final class VideoLauncher {
        /** The message's video in the video viewer, from the file at path, else from the object storage (the message's server id, its preview name). */
        void play(long messageId, String senderId, String path, String extraText, MessageStatus status, boolean hasPendingMessage, String fileName) {
            Intent intent = new Intent(ChatHistoryActivity.this, VideoPlayer.class);
            intent.putExtra("viewMode", VideoServiceType.LINE.name());
            intent.putExtra("messageId", messageId);
            intent.putExtra("localPath", path);
            intent.putExtra("severId", senderId);
            intent.putExtra("fileName", fileName);
            startActivity(intent);
        }
    }

    final ChatFileActions getShareHelper() {
        return shareHelper;
    }

    /**
     * Reads the messages again, shows the newest and marks them read.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                listView.reload();
                listView.setPositionToBottom(2);
                FailedChatRegistry.checkInBackground(chatRequest.chatId, null);
            }
        }
    };

    /**
     * Every step of a send (stored, sent, failed) shows in the list; a thumbnail made for the send
     * goes to the list's previews.
     */
    final MediaSaveCallback sendCallback = new ChatHistoryLoadCallback(this);

    /**
     * Operations of this chat (received, sent, failed messages, receipts, blocks) update the list
     * and the header once per fetched batch.
     */
    final HandlerBatchingListener receiveOpListenerForUpdateList = new ChatHistoryOperationBatchListener(this, handler);

    // ---- Resend listener: a message the resend queue sends or fails for another callback reloads the list ----
    final ResendListener resendListener = new ChatHistoryUpdateListener(this);

    /**
     * The input bar: sends typed text and stickers; the attach menu's items open their pickers.
     */
    final InputActionListener inputListener = new InputActionListener() {
        @Override
        public void onSendText(String text) {
            MessageSender.getInstance().sendText(text, chatRequest.chatId, sendCallback);
        }

        @Override
        public void sendText() {
        }

        @Override
        public void onInputTouched() {
        }

        @Override
        public void onStickerSelected(StickerInfo stickerInfo) {
            MessageSender.getInstance().sendSticker(stickerInfo, chatRequest.chatId, sendCallback);
        }

        @Override
        public void onStickerPanelOpened() {
        }

        @Override
        public void onTakePhoto() {
            try {
                ChatHistoryActivityResultHandler.startCameraCapture(ChatHistoryActivity.this, resultHandler.getChatId());
            } catch (MovieException e) {
                CommonDialogs.showExternalStorageDialog(ChatHistoryActivity.this);
            }
        }

        @Override
        public void onChoosePhoto() {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 12);
        }

        @Override
        public void onShareLocation() {
            startActivityForResult(new Intent(ChatHistoryActivity.this, SelectLocationActivity.class), 2);
        }

        @Override
        public void onTakeVideo() {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 8);
        }

        @Override
        public void onChooseVideo() {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 18);
        }

        @Override
        public void onVoiceMessage() {
            if (voicePanel == null) {
                voicePanel = new VoiceInputPanel(findViewById(android.R.id.content));
                voicePanel.listener = voiceController;
                inputController.stickerPanel = voicePanel;
            }
            voicePanel.updateLayout(inputController);
        }

        @Override
        public void onLineCamera() {
        }

        @Override
        public void onShareContact() {
            startActivityForResult(new Intent(ChatHistoryActivity.this, ChooseMemberActivity.class), 13);
        }

        @Override
        public void onSnapMovie() {
        }
    };

    /**
     * What the pickers and the settings screen return: picked media are sent to this chat.
     */
    final ChatHistoryActivityResultHandler resultHandler = new ChatHistoryActivityResultHandler(this) {
        @Override
        protected long getChatId() {
            return chatRequest.chatId.hashCode();
        }

        @Override
        protected void onBitmapSelected(Bitmap bitmap) {
            MessageSender.getInstance().sendBitmap(bitmap, chatRequest.chatId, sendCallback);
        }

        @Override
        protected void onUriSelected(Uri uri) {
            MessageSender.getInstance().sendImageFromGallery(uri, chatRequest.chatId, sendCallback);
        }

        @Override
        protected void onMemberSelected(String name, String mid) {
            // The member picker gives the picked member's id in place of the name.
            sendContact(name);
        }

        @Override
        protected void onImagesSelected(ArrayList uriList) {
            for (Object uri : uriList) {
                MessageSender.getInstance().sendImageFromGallery((Uri) uri, chatRequest.chatId, sendCallback);
            }
        }

        @Override
        protected void onLocationSelected(Location location) {
            MessageSender.getInstance().sendLocation(location, chatRequest.chatId, sendCallback);
        }

        @Override
        protected void onNotifySettingChanged(boolean enabled) {
        }

        @Override
        protected void onChatCleared() {
            refreshRunnable.run();
        }

        @Override
        protected void onUriImageResult(Uri resultUri) {
            MessageSender.getInstance().sendImageFromGallery(resultUri, chatRequest.chatId, sendCallback);
        }

        @Override
        protected void onHiddenSettingChanged(boolean hidden) {
        }

        @Override
        protected void onChatRefresh() {
            refreshRunnable.run();
        }

        @Override
        protected void onUploadRequested(Uri movieUri) {
            MessageSender.getInstance().sendMovieFromGallery(movieUri, chatRequest.chatId, sendCallback);
        }

        @Override
        protected void onUploadOriginalRequested(Uri movieUri) {
            MessageSender.getInstance().sendMovieFromGallery(movieUri, chatRequest.chatId, sendCallback);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatRequest = (ChatHistoryRequest) getIntent().getParcelableExtra(EXTRA_REQUEST);
        setContentView(R.layout.chathistory_activity);
        listView = (ChatHistoryContentsView) findViewById(R.id.chathistory_message_list);
        messageList = listView;
        progressDialog = new ProgressDialog(this);
        // Contact requests (add, block, unblock) end by hiding the indicator: the bar then shows the partner as stored now.
        loadingIndicator = new ProgressDialog(this) {
            @Override
            public void hide() {
                super.hide();
                ChatHistoryLoader loader = ChatHistoryManager.obtain(chatRequest);
                if (loader.member != null) {
                    loader.member = ChatCache.getInstance().getCachedChat(loader.member.getName());
                }
                contactBar.bindItem(loader);
            }
        };
        presenter = new ChatHistoryPresenter(this);
        menuListener = new ChatHistoryMenuListener(this);
        inputController = new ChatInputController(findViewById(android.R.id.content), EditorMode.CHAT);
        inputController.setListener(inputListener);
        attachmentPanel = inputController.stickerView;
        createRowListener();
        // The file rows' downloads run in the object storage service, bound while the room lives.
        LocalServiceConnectionManager.getObsConnection();
        inputController.setComposeText(chatRequest.inputText);
        ChatHistoryLoader loader = ChatHistoryManager.obtain(chatRequest);
        // A one-to-one chat has no name of its own: it shows the partner's.
        if (loader.getMember() != null) {
            setTitle(loader.getMember().getBody());
        } else if (loader.getChatInfo() != null) {
            setTitle(loader.getChatInfo().getName());
        }
        // The first-commit load: the chat is read in the background, then the list, the input and the header show it and the request's content is sent.
        requestHandler.handleRequest(chatRequest);
        createRoomParts();
        createHintBar();
        createLoadParts();
        // The bar above the messages: add, block or report a partner who is not a friend.
        contactBar = new ChatHistoryRowHolder(this, findViewById(R.id.chathistory_contact_bar));
        contactBar.bindItem(loader);
        registerOperationHandler();
        listView.setPositionToBottom(2);
        if (chatRequest.recommendMid != null) {
            sendContact(chatRequest.recommendMid);
        }
        initialized = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        OperationQueueManager.getInstance().addListener(receiveOpListenerForUpdateList, BadgeItemKey.RECEIVE_MESSAGE, BadgeItemKey.SEND_MESSAGE, BadgeItemKey.FAILED_SEND_MESSAGE,
                BadgeItemKey.SEND_CONTENT, BadgeItemKey.RECEIVE_MESSAGE_RECEIPT, BadgeItemKey.NOTIFIED_UNREGISTER_USER, BadgeItemKey.BLOCK_CONTACT, BadgeItemKey.UNBLOCK_CONTACT);
        MessageResendManager.getInstance().addListener(resendListener);
        if (settingsChanged) {
            settingsChanged = false;
            ChatHistoryManager.obtain(chatRequest);
        }
        refreshRunnable.run();
        DataSyncScheduler.getInstance().requestSync();
        resumeRoomParts();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OperationQueueManager.getInstance().removeListener(receiveOpListenerForUpdateList);
        MessageResendManager.getInstance().removeListener(resendListener);
        pauseRoomParts();
    }

    @Override
    protected void onDestroy() {
        if (profileDialog != null && profileDialog.isShowing()) {
            profileDialog.dismiss();
        }
        super.onDestroy();
        OperationQueueManager.getInstance().removeListener(operationHandler);
        LocalServiceConnectionManager.unbindObsService();
        if (ChatHistoryManager.isCurrentChat(chatRequest.chatId)) {
            ChatHistoryManager.clear();
        }
    }

    /**
     * The chat's other menu items are in the header's menu; recommending the partner is here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.chathistory_menu_recommend, Menu.NONE, R.string.chathistory_menu_recommend);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.chathistory_menu_recommend) {
            return super.onOptionsItemSelected(item);
        }
        menuListener.onOpen();
        menuListener.onItemSelected(MenuItemType.RECOMMEND);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resultHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the contact of the mid, with its stored name, to this chat.
     */
    final void sendContact(String mid) {
        unnamed.ChatMessage contact = ChatCache.getInstance().loadChat(mid);
        MessageSender.getInstance().sendContact(contact != null ? contact.getBody() : null, mid, chatRequest.chatId, sendCallback);
    }

    /**
     * The chat's photos (the media list of this chat's image messages).
     */
    final void openPhotoList(String chatId, String messageId, long messageTime, String query, int readPosition, boolean fromMenu, String anchor) {
        startActivity(ChatPhotoListActivity.createIntent(this, chatId, String.valueOf(getTitle()), false));
    }

    /**
     * Edit mode: rows of the list can be checked.
     */
    final void startEditMode() {
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    /**
     * Closes the menu shown over the room.
     */
    public final void hideOverlay() {
        closeOptionsMenu();
        chatHeader.refreshRightIcon();
    }

    /**
     * Drops a pending refresh and shows the current messages.
     */
    public final void clearRefresh() {
        refreshRequested = false;
        refreshRunnable.run();
    }

    /** Reads the messages again (a refresh that was requested). */
    final void refreshContents() {
        refreshRunnable.run();
    }

    /**
     * An event handed back after a failed request: the list shows the current state again.
     */
    public final void handleEvent(ChatEvent event) {
        handler.post(refreshRunnable);
    }

    // ---- The header and its menu, upload progress, the profile dialog and the receivers ----

    ChatHistoryHeaderController chatHeader;
    /** The list under the names the room's pieces give it. */
    ChatHistoryContentsView listController;
    ChatHistoryContentsView contentsView;
    ChatHistoryContentsView messageListView;
    /** The previews the rows draw; a preview updated on the server leaves it. */
    ThumbnailImageManager contentPreviewCache;
    ProfileDialog profileDialog;
    final ChatHistoryEventListener uploadListener = new ChatHistoryEventListener(this);
    final ChatHistoryBroadcastReceiver previewReceiver = new ChatHistoryBroadcastReceiver(this);
    final RefreshReceiver refreshReceiver = new RefreshReceiver(this);

    /**
     * The header menu's items: a tap closes the menu, then the menu listener acts on it.
     */
    final MenuActionListener listener = new MenuActionListener() {
        @Override
        public void onOpen() {
            menuListener.onOpen();
        }

        @Override
        public void onItemSelected(MenuItemType type) {
            chatHeader.refreshRightIcon();
            menuListener.onItemSelected(type);
        }

        @Override
        public void onClosed() {
            chatHeader.refreshRightIcon();
            menuListener.onClosed();
        }
    };

    private void createRoomParts() {
        chatView = listView;
        listController = listView;
        contentsView = listView;
        messageListView = listView;
        listView.editModeController = selectionHandler;
        contentPreviewCache = listView.getThumbnails();
        chatHeader = new ChatHistoryHeaderController(findViewById(android.R.id.content));
        chatHeader.listener = new ChatHistoryHeaderActionListener(this);
        updateHeader();
    }

    private void resumeRoomParts() {
        // The partner as stored now: a name changed while the room was away shows in the header.
        ChatHistoryLoader loader = ChatHistoryManager.obtain(chatRequest);
        if (loader.member != null) {
            loader.member = ChatCache.getInstance().getCachedChat(loader.member.getName());
        }
        updateHeader();
        ObsUploadManager.getInstance().addListener(uploadListener);
        IntentFilter preview = new IntentFilter("jp.quatenex.line.android.common.NOTIFIED_UPDATE_CONTENT_PREVIEW");
        BroadcastUtil.register(this, previewReceiver, preview);
        BroadcastUtil.register(this, refreshReceiver, preview);
    }

    private void pauseRoomParts() {
        ObsUploadManager.getInstance().removeListener(uploadListener);
        BroadcastUtil.unregister(this, previewReceiver);
        BroadcastUtil.unregister(this, refreshReceiver);
    }

    final void updateHeader() {
        chatHeader.updateHeader(ChatHistoryManager.getCurrent());
    }

    /**
     * The sending row of the message shows how much of its upload is done.
     */
    final void updateUploadProgress(Long messageId, long completed, long total) {
        ChatHistoryRowViewHolder row = listController.getRowViewHolder(messageId);
        if (row != null) {
            row.updateProgressBar(completed, total);
        }
    }

    /**
     * The profile of the user in a dialog, one at a time.
     */
    final void showProfile(String mid, long messageId) {
        if (profileDialog != null) {
            return;
        }
        profileDialogTime = System.currentTimeMillis();
        profileDialog = ProfileDialog.create(this, mid);
        profileDialog.setCallbacks(new ChatHistoryProfileDialogListener(this));
        profileDialog.setOnDismissListener(new ChatHistoryDismissListener(this));
        profileDialog.show();
    }

    // ---- The load path, the taps on the list, the new-message bar (C5, C6) ----

    /** Starts the room's load (ChatHistoryLoadTask, then ChatHistoryUpdater). */
    final ChatHistoryRequestHandler requestHandler = new ChatHistoryRequestHandler(this);
    /** Set once onCreate has built the room; the load waits a moment for it. */
    volatile boolean initialized;
    /** The list, as the load binds it; with the list's selection kind and limit for that bind (no selection). */
    ChatHistoryContentsView chatView;
    int chatViewMode;
    int chatViewExtra;
    /** Where the load's sends report: the list shows each step. */
    final MediaSaveCallback sendListener = sendCallback;
    /** An input helper beside the input bar and the handler of content shared with its option: no file of this build has either, so they stay null, as the load allows. */
    InputHelper inputHelper;
    ShareHandler shareHandler;

    interface InputHelper {
        void hide();

        void attach(ChatInputController inputController);

        boolean isAttached();

        void setEnabled(boolean enabled);
    }

    interface ShareHandler {
        void share(Object share, Object option);
    }

    /** An official account's room: the banner shows whether its home has a new post, as stored (RefreshPromotionRunnable fetches it again when it expired). */
    final void startBuddyLoading() {
        ExecutorFactory.getCachedThreadPool(ExecutorType.BASEACTIVITY).execute(new CheckPromotionRunnable(this, ChatHistoryManager.getCurrentChatData()));
    }

    final void onTalkRoomStatusUpdated() {
        startBuddyLoading();
    }

    /** The partner's new-post banner over the list: shown while enabled. */
    final NewPostBanner transcriptScroller = new NewPostBanner();

    final class NewPostBanner {
        void setEnabled(boolean enabled) {
            findViewById(R.id.chathistory_new_post_banner).setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Loads the room again (its partner's contact was synced): nothing of the request is sent twice. */
    final void reloadChat() {
        requestHandler.loadRequest(chatRequest);
    }

    /** The room's chat, as loaded in onCreate. */
    ChatInfo chatInfo;
    /** The list's scroll state. */
    ChatHistoryIndex scrollIndex;

    /** A tap (a short press without movement) on the list. */
    interface PressListener {
        void onTap();
    }

    /** A tap on the list puts the keyboard and the voice panel away. */
    final PressListener pressListener = new PressListener() {
        @Override
        public void onTap() {
            inputController.closeInputs();
        }
    };

    private void createLoadParts() {
        chatInfo = ChatHistoryManager.obtain(chatRequest).getChatInfo();
        scrollIndex = listView.index;
        listView.setOnTouchListener(new ChatHistoryTouchListener(this));
        listView.setOnScrollListener(new ChatHistoryScrollListener(this));
    }

    /**
     * Reads the messages again and shows the newest, unless a message is received while the user
     * reads older ones: the list then stays and the new-message bar shows it.
     */
    final void updateMessageList(boolean received) {
        if (received && !listView.isLastItemVisible()) {
            newMessagesPending = true;
            new NewMessageBarCheckTask(this).execute();
        } else {
            refreshRunnable.run();
        }
    }

    /** Messages came while the user read older ones: the list takes them once it shows its newest row again. */
    boolean newMessagesPending;

    /** What the scroll listener asks for at the newest row: the bar goes, and the messages that came meanwhile show. */
    final NewMessageLoad loadTask = new NewMessageLoad();

    final class NewMessageLoad {
        final void load(boolean showBar, jp.quatenex.line.android.model.ChatMessage message) {
            newMessageBar.bind(showBar, message);
            if (!showBar && newMessagesPending) {
                newMessagesPending = false;
                handler.post(refreshRunnable);
            }
        }
    }

    /** A touch on the list closes the sticker panel and the attach menu. */
    final void onListTouched() {
        inputController.closeAllPanels();
    }

    // ---- Operations for the open chat (removed, partner added, profile or contact changed) ----
    final ChatHistoryOperationHandler operationHandler = new ChatHistoryOperationHandler(this);

    private void registerOperationHandler() {
        OperationQueueManager.getInstance().addListener(operationHandler, BadgeItemKey.SEND_CHAT_REMOVED, BadgeItemKey.ADD_CONTACT,
                BadgeItemKey.NOTIFIED_UPDATE_PROFILE, BadgeItemKey.UPDATE_CONTACT);
    }

    /** Reads the chat and its partner again: the header and the partner's bar show them. */
    final void reloadChatInfo() {
        ChatHistoryLoader loader = ChatHistoryManager.obtain(chatRequest);
        updateHeader();
        contactBar.bindItem(loader);
    }

    // ---- The new-message hint bar ----

    ChatHintBinder newMessageBar;

    private void createHintBar() {
        newMessageBar = new ChatHintBinder(findViewById(android.R.id.content));
    }

    // ---- The first-commit event handler (C1): voice rows play, the voice panel's takes are sent ----

    /** Mirrors the voice player on the rows and sends the voice panel's takes. */
    final ChatHistoryEventHandler voiceController = new ChatHistoryEventHandler(this);
    /** The free-call controller: calls are in no file of this build, so it stays null, as its caller allows. */
    CallController callController;

    interface CallController {
        void startCall();
    }

    /** Before a take is sent: the list shows its newest rows, where the sent message appears. */
    final void prepareSend() {
        listView.setPositionToBottom(2);
    }

    public static Intent createIntent(Context context, ChatHistoryRequest request) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        if (request.clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void notifyChatSettingsChanged() {
        settingsChanged = true;
    }

    public final Handler getHandler() {
        return handler;
    }
}
