package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.model.ChatMessage;

import unnamed.BadgeItemKey;
import unnamed.ChatBo;
import unnamed.ChatEvent;
import unnamed.HandlerBatchingListener;
import unnamed.MediaSaveCallback;
import unnamed.MessageSender;
import unnamed.OperationQueueManager;
import unnamed.SyncManager2;

/**
 * The chat room screen.
 */
public class ChatHistoryActivity extends Activity {

    static final String EXTRA_REQUEST = "chat_history_request";

    public static final ChatBo chatBo = new ChatBo();

    /**
     * Set when a chat's settings changed while its room may be open; the room reloads them.
     */
    static volatile boolean settingsChanged;

    final Handler handler = new Handler();
    ProgressDialog progressDialog;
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
    EditText inputText;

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
     * Every step of a send (stored, sent, failed) shows in the list.
     */
    final MediaSaveCallback sendCallback = new MediaSaveCallback() {
        @Override
        public void onSuccess(ChatEvent event) {
            handler.post(refreshRunnable);
        }

        @Override
        public void onFailure(ChatEvent event, Throwable thrown) {
            handler.post(refreshRunnable);
        }

        @Override
        public void onModelLoaded(ChatMessage chatMessage) {
            handler.post(refreshRunnable);
        }

        @Override
        public void onError(Exception exception) {
            handler.post(refreshRunnable);
        }

        @Override
        public void onThumbnailReady(long id, Bitmap bitmap) {
        }

        @Override
        public void onFinished() {
            handler.post(refreshRunnable);
        }
    };

    /**
     * Operations of this chat (received, sent, failed messages) reload the list once per fetched batch.
     */
    final HandlerBatchingListener receiveOpListenerForUpdateList = new HandlerBatchingListener(handler) {
        @Override
        public void dispatchBatch(List list) {
            refreshRunnable.run();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatRequest = (ChatHistoryRequest) getIntent().getParcelableExtra(EXTRA_REQUEST);
        setContentView(R.layout.chathistory_activity);
        listView = (ChatHistoryContentsView) findViewById(R.id.chathistory_message_list);
        inputText = (EditText) findViewById(R.id.chathistory_input_text);
        if (chatRequest.inputText != null) {
            inputText.setText(chatRequest.inputText);
        }
        findViewById(R.id.chathistory_send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendText();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                return resend(position);
            }
        });
        ChatHistoryLoader loader = ChatHistoryManager.obtain(chatRequest);
        // A one-to-one chat has no name of its own: it shows the partner's.
        if (loader.getMember() != null) {
            setTitle(loader.getMember().getBody());
        } else if (loader.getChatInfo() != null) {
            setTitle(loader.getChatInfo().getName());
        }
        listView.setChat(loader);
        listView.setPositionToBottom(2);
        if (chatRequest.text != null) {
            MessageSender.getInstance().sendText(chatRequest.text, chatRequest.chatId, sendCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OperationQueueManager.getInstance().addListener(receiveOpListenerForUpdateList, BadgeItemKey.RECEIVE_MESSAGE, BadgeItemKey.SEND_MESSAGE, BadgeItemKey.FAILED_SEND_MESSAGE);
        if (settingsChanged) {
            settingsChanged = false;
            ChatHistoryManager.obtain(chatRequest);
        }
        refreshRunnable.run();
        SyncManager2.getInstance().requestSync();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OperationQueueManager.getInstance().removeListener(receiveOpListenerForUpdateList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ChatHistoryManager.isCurrentChat(chatRequest.chatId)) {
            ChatHistoryManager.clear();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.chathistory_menu_settings, Menu.NONE, R.string.chathistory_menu_settings);
        return true;
    }

    /**
     * Settings opens the chat's settings screen (request code 7).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ChatHistoryLoader loader = ChatHistoryManager.obtain(chatRequest);
        if (item.getItemId() != R.id.chathistory_menu_settings || loader.getChatInfo() == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivityForResult(ChatSettingsActivity.createIntent(this, loader.getChatType(), chatRequest.chatId, String.valueOf(getTitle()),
                loader.getChatInfo().isNotificationEnabled(), loader.hasOtherChatSetting(), false), 7);
        return true;
    }

    /**
     * The settings screen may have deleted the history: the list is read again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && resultCode == RESULT_OK && ChatSettingsActivity.isHistoryDeleted(data)) {
            refreshRunnable.run();
        }
    }

    /**
     * A long press on a message that failed to send sends it again.
     */
    final boolean resend(int position) {
        Long messageId = listView.getFailedMessageId(position);
        if (messageId == null) {
            return false;
        }
        MessageSender.getInstance().resend(messageId, chatRequest.chatId, sendCallback);
        return true;
    }

    /**
     * Sends the typed text to this chat and clears the field; blank text is not sent.
     */
    final void sendText() {
        String text = inputText.getText().toString();
        if (text.trim().length() == 0) {
            return;
        }
        inputText.setText("");
        MessageSender.getInstance().sendText(text, chatRequest.chatId, sendCallback);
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
}
