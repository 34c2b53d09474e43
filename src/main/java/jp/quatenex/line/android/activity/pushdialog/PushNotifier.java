package jp.quatenex.line.android.activity.pushdialog;

import unnamed.NotificationHelper;

/**
 * The status bar notice of the latest push: dismissed while the popup's settings are open.
 */
final class PushNotifier {

    private static final PushNotifier instance = new PushNotifier();

    static PushNotifier getInstance() {
        return instance;
    }

    /** Cancels the shared push notification entry (NotificationQueue posts every push under 15880000). */
    final void dismiss() {
        NotificationHelper.cancelNotificationById(15880000);
    }
}
