package jp.quatenex.line.android.activity.channel.lineat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.gallery.android.activity.LineGalleryActivity;
import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.lineat.coupon.CouponListActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;
import jp.quatenex.line.android.common.CommonBaseActivity;
import jp.quatenex.line.android.obs.FileCache;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CommonDialogs;
import unnamed.MovieException;

/**
 * Business-account message editor: shows the messages of the editor JSON the channel page sent
 * ("json"), lets them be deleted or added to, and returns the edited messages as "result".
 */
public class MessageEditorActivity extends CommonBaseActivity {
    static final String EXTRA_JSON = "json";
    static final String EXTRA_CALLBACK_ID = "callbackId";
    /** The gallery's pick (EditorCallbacks.onGalleryClick), the camera's photo and the coupon list's choice. */
    private static final int REQUEST_GALLERY = 4;
    private static final int REQUEST_CAMERA = 5;
    private static final int REQUEST_COUPON = 6;

    Context context;
    ProgressDialog progressView;
    EditingMessages editingMessages;
    ChatHistoryContentsView listView;
    boolean edited;
    boolean deleteMode;
    MessageEditorPresenter presenter;
    EditorInputBar inputBar;
    /** Uploads the attached images; each stored one becomes an image message. */
    private AttachmentUploader uploader;
    private Uri cameraPhoto;
    private TextView systemMessageView;
    private View deleteBar;
    private View deleteButton;
    /** Shows how many messages are selected in delete mode. */
    SelectionHeader selectionHeader;
    /** The list's scroll state, as its scroll listener (MessageEditorScrollListener) reports it. */
    final ScrollTracker listAdapter = new ScrollTracker();
    final ScrollTracker scrollTracker = listAdapter;
    /** Shown once an image upload failed: a tap uploads the failed images again. */
    View retryView;

    public static Intent createIntent(Context context, String json, String callbackId) {
        return new Intent(context, MessageEditorActivity.class).putExtra(EXTRA_JSON, json).putExtra(EXTRA_CALLBACK_ID, callbackId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        progressView = new ProgressDialog(this);
        setContentView(R.layout.lineat_message_editor);
        editingMessages = new EditingMessages(getIntent().getStringExtra(EXTRA_JSON));
        listView = (ChatHistoryContentsView) findViewById(R.id.message_editor_list);
        systemMessageView = (TextView) findViewById(R.id.message_editor_system_message);
        deleteBar = findViewById(R.id.message_editor_delete);
        presenter = new MessageEditorPresenter(this);
        inputBar = new EditorInputBar(findViewById(android.R.id.content), new EditorCallbacks(this));
        uploader = new AttachmentUploader(this, new MessageEditorUploadListener(this));
        deleteBar.setOnClickListener(new EditorClickListener(presenter));
        deleteButton = findViewById(R.id.message_editor_delete_selected);
        deleteButton.setOnClickListener(new DeleteClickListener(presenter));
        listView.setAdapterData(new ChatHistoryAdapterData(null, null, null, null, null, false));
        // The rows' taps and long presses (its menu's delete selects the row) go to the editor's row listener.
        selectionHeader = new SelectionHeader(this);
        listView.setRowListener(new EditorChatListener(this));
        listView.setOnScrollListener(new MessageEditorScrollListener(this));
        retryView = findViewById(R.id.message_editor_retry);
        retryView.setOnClickListener(new UploaderRetryClickListener(presenter));
        ((TextView) findViewById(R.id.message_editor_title)).setText(editingMessages.getHeaderTitle());
        findViewById(R.id.message_editor_close).setOnClickListener(new MessageEditorClickListener(this));
        findViewById(R.id.message_editor_send).setOnClickListener(new MessageEditorPermissionClickListener(this));
        findViewById(R.id.message_editor_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As the input bar's add paths: a full editor shows the limit instead.
                if (editingMessages.isFull()) {
                    CommonDialogs.showConfirmMessageDialog(MessageEditorActivity.this, getString(2131166113, editingMessages.getMaxCount()), null);
                    return;
                }
                startActivityForResult(CouponListActivity.createIntent(MessageEditorActivity.this), REQUEST_COUPON);
            }
        });
        List messages = editingMessages.getMessages();
        if (messages != null) {
            // createModel adds to the list it walks only for id -1, which the page's messages do not carry
            for (Object message : messages.toArray()) {
                listView.addMessage(editingMessages.createModel((ChatMessage) message));
            }
        }
        updateViews();
    }

    /** EditorCallbacks.onCameraClick: the camera writes its photo into the gallery directory. */
    final void startCamera() throws MovieException {
        cameraPhoto = Uri.fromFile(new File(FileCache.getGalleryDir(true), System.currentTimeMillis() + ".jpg"));
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraPhoto), REQUEST_CAMERA);
    }

    /** Picked or taken images are uploaded; a picked coupon is added as its link card. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GALLERY && LineGalleryActivity.getSelectedUris(data) != null) {
            progressView.show();
            uploader.uploadAll(LineGalleryActivity.getSelectedUris(data));
        } else if (requestCode == REQUEST_CAMERA) {
            progressView.show();
            uploader.uploadUri(cameraPhoto);
        } else if (requestCode == REQUEST_COUPON && data != null) {
            try {
                listView.addMessage(editingMessages.addLinkCard(new JSONObject(data.getStringExtra(CouponListActivity.EXTRA_COUPON))));
                edited = true;
                updateViews();
            } catch (JSONException e) {
                CommonDialogs.showUnknownErrorDialog(this, null);
            }
        }
    }

    static final class ScrollTracker {
        int scrollState;
    }

    /** Uploads the images whose upload failed again, unless they are discarded. */
    final void retryUpload(boolean discard) {
        ArrayList<Uri> uris = new ArrayList<Uri>(uploader.failed);
        uploader.failed.clear();
        retryView.setVisibility(View.GONE);
        if (!discard) {
            progressView.show();
            uploader.uploadAll(uris);
        }
    }

    /** Shows the rows whose messages are still in the editor. */
    final void showMessages() {
        Iterator<Object> rows = listView.getAdapterData().getAddedMessages().iterator();
        while (rows.hasNext()) {
            if (editingMessages.findMessage(((jp.quatenex.line.android.model.ChatMessage) rows.next()).getId()) == null) {
                rows.remove();
            }
        }
        listView.getChatHistoryAdapter().notifyDataSetChanged();
    }

    /** Shows the system message, the send button and input bar unless the editor is view-only, and the coupons when link cards are enabled. */
    final void updateViews() {
        String systemMessage = editingMessages.getSystemMessage();
        systemMessageView.setText(systemMessage);
        systemMessageView.setVisibility(systemMessage != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.message_editor_send).setVisibility(editingMessages.isViewOnly() ? View.GONE : View.VISIBLE);
        findViewById(R.id.message_editor_input_bar).setVisibility(editingMessages.isViewOnly() ? View.GONE : View.VISIBLE);
        boolean links = !editingMessages.isViewOnly() && editingMessages.getEnabledContentTypes() != null
                && editingMessages.getEnabledContentTypes().contains(MessageType.LINK);
        findViewById(R.id.message_editor_coupon).setVisibility(links ? View.VISIBLE : View.GONE);
    }

    final void setDeleteMode(boolean on) {
        deleteMode = on;
        deleteBar.setVisibility(on ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(on ? View.VISIBLE : View.GONE);
        // The rows show their check marks while selecting (kind 0: delete); leaving the mode drops the selection.
        listView.getAdapterData().setSelectionMode(on, 0);
        listView.getChatHistoryAdapter().notifyDataSetChanged();
        selectionHeader.update();
    }

    /** The close button. */
    final void onEditorClick() {
        finishEditor(false);
    }

    /** Returns the messages to the page; an empty list is sent only once confirmed. */
    final void sendMessages(boolean confirmed) {
        List messages = editingMessages.getMessages();
        if (!confirmed && (messages == null || messages.isEmpty())) {
            CommonDialogs.showConfirmWithCancelDialog(this, getString(R.string.message_editor_send_empty), new MessageEditorDialogListener(this));
            return;
        }
        try {
            setResult(RESULT_OK, new Intent().putExtra("result", editingMessages.toJson(false).toString())
                    .putExtra(EXTRA_CALLBACK_ID, getIntent().getStringExtra(EXTRA_CALLBACK_ID)));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Closes without a result; edits are dropped only once confirmed. */
    final void finishEditor(boolean confirmed) {
        if (!confirmed && edited) {
            CommonDialogs.showConfirmWithCancelDialog(this, getString(R.string.message_editor_discard), new EditorConfirmListener(this));
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (deleteMode) {
            setDeleteMode(false);
        } else {
            finishEditor(false);
        }
    }
}
