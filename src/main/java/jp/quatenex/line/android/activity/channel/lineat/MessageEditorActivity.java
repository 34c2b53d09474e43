package jp.quatenex.line.android.activity.channel.lineat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.channel.lineat.coupon.CouponListActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryContentsView;
import jp.quatenex.line.android.activity.chathistory.list.ChatHistoryAdapterData;
import jp.quatenex.line.android.activity.chathistory.list.MessageType;

import org.json.JSONException;

import unnamed.CommonDialogs;

/**
 * Business-account message editor: shows the messages of the editor JSON the channel page sent
 * ("json"), lets them be deleted or added to, and returns the edited messages as "result".
 */
public class MessageEditorActivity extends Activity {
    static final String EXTRA_JSON = "json";
    static final String EXTRA_CALLBACK_ID = "callbackId";

    Context context;
    ProgressDialog progressView;
    EditingMessages editingMessages;
    ChatHistoryContentsView listView;
    boolean edited;
    boolean deleteMode;
    MessageEditorPresenter presenter;
    private TextView systemMessageView;
    private View deleteBar;
    private View deleteButton;
    /** The list's rows, in order. */
    private final List<jp.quatenex.line.android.model.ChatMessage> rows = new ArrayList<jp.quatenex.line.android.model.ChatMessage>();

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
        deleteBar.setOnClickListener(new EditorClickListener(presenter));
        deleteButton = findViewById(R.id.message_editor_delete_selected);
        deleteButton.setOnClickListener(new DeleteClickListener(presenter));
        listView.setAdapterData(new ChatHistoryAdapterData(null, null, null, null, null, false));
        // A long press selects the row for deletion.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (editingMessages.isViewOnly()) {
                    return false;
                }
                setDeleteMode(true);
                listView.getAdapterData().updateSelection(listView.getMessageId(position), true, null, null);
                return true;
            }
        });
        ((TextView) findViewById(R.id.message_editor_title)).setText(editingMessages.getHeaderTitle());
        findViewById(R.id.message_editor_close).setOnClickListener(new MessageEditorClickListener(this));
        findViewById(R.id.message_editor_send).setOnClickListener(new MessageEditorPermissionClickListener(this));
        findViewById(R.id.message_editor_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CouponListActivity.createIntent(MessageEditorActivity.this));
            }
        });
        List messages = editingMessages.getMessages();
        if (messages != null) {
            // createModel adds to the list it walks only for id -1, which the page's messages do not carry
            for (Object message : messages.toArray()) {
                rows.add(editingMessages.createModel((ChatMessage) message));
            }
        }
        showMessages();
        updateViews();
    }

    /** Shows the rows whose messages are still in the editor. */
    final void showMessages() {
        for (jp.quatenex.line.android.model.ChatMessage row : rows) {
            if (editingMessages.findMessage(row.getId()) != null) {
                listView.addMessage(row);
            }
        }
    }

    /** Shows the system message, the send button unless the editor is view-only, and the coupons when link cards are enabled. */
    final void updateViews() {
        String systemMessage = editingMessages.getSystemMessage();
        systemMessageView.setText(systemMessage);
        systemMessageView.setVisibility(systemMessage != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.message_editor_send).setVisibility(editingMessages.isViewOnly() ? View.GONE : View.VISIBLE);
        boolean links = !editingMessages.isViewOnly() && editingMessages.getEnabledContentTypes() != null
                && editingMessages.getEnabledContentTypes().contains(MessageType.LINK);
        findViewById(R.id.message_editor_coupon).setVisibility(links ? View.VISIBLE : View.GONE);
    }

    final void setDeleteMode(boolean on) {
        deleteMode = on;
        deleteBar.setVisibility(on ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(on ? View.VISIBLE : View.GONE);
        if (!on) {
            listView.getAdapterData().selectedIds.clear();
        }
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
