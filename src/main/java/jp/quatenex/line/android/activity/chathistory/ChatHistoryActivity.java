package jp.quatenex.line.android.activity.chathistory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Handler;

import unnamed.ChatBo;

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
