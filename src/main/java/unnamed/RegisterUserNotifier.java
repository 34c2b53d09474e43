/*
 * Shows a local notification naming a newly registered user; RegisterUserHandler runs it on a pool
 * thread. The display name comes from the local contact record, or else from a remote fetch of the
 * contact. The run gives up without notice when neither source yields a non-empty name. The
 * notification opens the main activity and is given the user's mid.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import jp.quatenex.line.android.R;
import jp.quatenex.line.android.activity.main.MainActivity;
import jp.quatenex.line.android.common.ApplicationHolder;

final class RegisterUserNotifier implements Runnable {

    final RegisterUserHandler owner;
    final String mid;

    RegisterUserNotifier(RegisterUserHandler owner, String mid) {
        this.owner = owner;
        this.mid = mid;
    }

    @Override
    public final void run() {
        Context context = ApplicationHolder.getApplication();
        String displayName = null;
        ContactRecord contact = ChatNotifier.findContact(DatabaseManager.getReadableDatabase(DbType.MAIN), this.mid);
        if (contact != null) {
            displayName = contact.getDisplayName();
        } else {
            // Every remote failure ends the run without a notification. Only service errors other
            // than INVALID_MID, and client exceptions, print a stack trace.
            try {
                RemoteContact remoteContact = ChatRecordRepository.getInstance().getContact(this.mid);
                if (remoteContact == null) {
                    return;
                }
                displayName = remoteContact.displayName;
            } catch (ServiceException e) {
                if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                    e.printStackTrace();
                    return;
                }
                return;
            } catch (Exception e) {
                if (e instanceof ClientException) {
                    e.printStackTrace();
                }
                return;
            } catch (Throwable th) {
                return;
            }
        }
        if (!StringUtils.isNotEmpty(displayName)) {
            return;
        }
        // FLAG_CANCEL_CURRENT cancels any existing pending intent matching this one, with request
        // code 0, before the new one is created.
        PendingIntent activity = PendingIntent.getActivity(context, 0, MainActivity.createIntent(context), PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationHelper.showNotification(context, R.drawable.ic_stat_line_notify, this.mid, context.getString(R.string.invite_notification_message, displayName), activity, 15880001, true);
    }
}
