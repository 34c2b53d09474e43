/*
 * A lazily created singleton that runs the friend list's contact operations: opening a chat,
 * blocking and hiding. Block and hide first show one shared, non-cancelable progress dialog and
 * only then queue the operation on the async task runner. If a progress dialog is already showing,
 * the request is refused with an error dialog instead. dismissProgress closes and forgets that
 * dialog, and must run when an operation finishes, or later requests keep being refused.
 */
package jp.quatenex.line.android.activity.friendlist;

import android.app.ProgressDialog;
import android.content.Context;

import jp.quatenex.line.android.activity.chathistory.ChatHistoryActivity;
import jp.quatenex.line.android.activity.chathistory.ChatHistoryRequest;
import jp.quatenex.line.android.common.view.CommonDialogs;

import unnamed.AsyncTaskRunner;
import unnamed.BlockContactOperation;
import unnamed.ContactSetting;
import unnamed.AsyncOperationCallback;
import unnamed.UpdateContactTask;

public class FriendContactActions {

    private static FriendContactActions instance;

    /**
     * Only one reference is kept, and a new dialog replaces it whenever none is showing.
     */
    private ProgressDialog progressDialog;

    public static FriendContactActions getInstance() {
        if (instance == null) {
            synchronized (FriendContactActions.class) {
                if (instance == null) {
                    instance = new FriendContactActions();
                }
            }
        }
        return instance;
    }

    static void openChatHistory(Context context, String contactId) {
        // Static, so no instance is needed; it starts the chat history screen for a chat with the
        // given contact id.
        context.startActivity(ChatHistoryActivity.createIntent(context, ChatHistoryRequest.createForChat(contactId)));
    }

    final void blockContact(Context context, String contactId, AsyncOperationCallback resultCallback) {
        if (showProgress(context)) {
            AsyncTaskRunner.getInstance().execute(new BlockContactOperation(contactId, resultCallback));
        } else {
            CommonDialogs.showUnknownErrorDialog(context, null);    
        }
        
    }

    final void hideContact(Context context, String contactId, AsyncOperationCallback resultCallback) {
        if (showProgress(context)) {
            // Hiding is done by setting the contact's hide setting to the string "true".
            AsyncTaskRunner.getInstance().execute(new UpdateContactTask(contactId, ContactSetting.CONTACT_SETTING_CONTACT_HIDE, "true", resultCallback));
        } else {
            CommonDialogs.showUnknownErrorDialog(context, null);    
        }
    }

    // returns false when a progress dialog is already showing
    private final boolean showProgress(Context context) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(2131166675));
            progressDialog.setCancelable(false); 
            progressDialog.show();
            return true;
        }
        return false;
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException ignore) {
            } finally {
                // The reference is cleared even when dismissal throws, so the next showProgress
                // always creates a new dialog.
                progressDialog = null;    
            }
        }
        
    }
    
}
