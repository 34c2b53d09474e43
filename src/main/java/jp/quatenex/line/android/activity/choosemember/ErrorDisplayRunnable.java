/*
 * Shows the result of a member submission on the UI thread. It first restores the confirm
 * controls. With no error it passes the ids to onMembersConfirmed. With an error it shows a
 * specific dialog for four ShopException codes and the generic error dialog for every other error.
 */
package jp.quatenex.line.android.activity.choosemember;

import jp.quatenex.line.android.common.view.CommonDialogs;
import jp.quatenex.line.android.util.ErrorDialogs;

import unnamed.StringUtils;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.SyncStateStore;
import unnamed.ChatMessage;
import unnamed.ShopException;
import android.view.View;

final class ErrorDisplayRunnable
    implements Runnable
{
    final ErrorCallbackHandler callback;
    final Throwable error;

    ErrorDisplayRunnable(ErrorCallbackHandler errorcallbackhandler, Throwable throwable)
    {
        callback = errorcallbackhandler;
        error = throwable;
    }

    @Override
    public final void run()
    {
        // The reset runs for both outcomes so the button works again after an error.
        callback.owner.activity.isSending = false;
        callback.owner.activity.confirmLabel.setVisibility(View.VISIBLE);
        callback.owner.activity.progressView.setVisibility(View.GONE);
        callback.owner.activity.confirmButton.setClickable(true);
        if (error != null)
        {
            // ERROR_WITH_CUSTOM_MESSAGE with an empty message, and every other code, fall through
            // to the generic dialog below.
            if (error instanceof ShopException)
            {
                ShopException shopexception = (ShopException)error;
                switch (shopexception.code)
                {
                case ALREADY_OWNED:
                    // Only the first id is looked up; when no contact is found, an empty string
                    // fills the format argument.
                    ChatMessage chatmessage = SyncStateStore.findContact(DatabaseManager.getDatabase(DbType.MAIN), callback.ids[0]);
                    String s = chatmessage != null ? chatmessage.getBody() : "";
                    CommonDialogs.showConfirmDialog(callback.owner.activity.context, null,
                            callback.owner.activity.context.getResources().getString(2131167225, s), null);
                    return;

                case NOT_AVAILABLE_TO_RECIPIENT:
                    CommonDialogs.showMessageDialogById(callback.owner.activity.context, 2131167226, null);
                    return;

                case ERROR_WITH_CUSTOM_MESSAGE:
                    if (StringUtils.isNotEmpty(shopexception.customMessage))
                    {
                        CommonDialogs.showConfirmDialog(callback.owner.activity.context, null, shopexception.customMessage, null);
                        return;
                    }
                    break;

                case SERVICE_IN_MAINTENANCE_MODE:
                    // The exception itself is passed to the dialog helper rather than only a
                    // message.
                    ErrorDialogs.showEndTimeDialog(callback.owner.activity, shopexception);
                    return;

                default:
                    break;
                }
            }
            ErrorDialogs.createErrorDialog(callback.owner.activity.context, error, null);
            return;
        } else
        {
            callback.owner.activity.onMembersConfirmed(callback.ids);
            return;
        }
    }
}
