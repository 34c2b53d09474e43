/*
 * Updates account settings on the server and copies the fetched values into local stores. execute
 * sends one setting and reads it back, while handleOperation replays a badge item whose mask may
 * select several settings. Both paths call applyFetchedSettings. In batch mode it lets one caller
 * apply and gives the others a latch to wait on for up to 60 seconds. applyChanges then writes
 * each selected setting to its own local store.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateSettingsTask extends AsyncOperation
{
    /**
     * Flips to true for the first batch-mode caller of applyFetchedSettings and is never reset
     * here.
     */
    private final AtomicBoolean started;
    /**
     * Created under the object lock by the applying caller and counted down once that caller's
     * changes are written.
     */
    private CountDownLatch latch;
    SettingType settingType;
    private String value;
    
    public UpdateSettingsTask() {
        super(BadgeItemKey.UPDATE_SETTINGS, false);
        this.started = new AtomicBoolean(false);
    }
    
    public UpdateSettingsTask(final SettingType settingType, final String value, final AsyncOperationCallback resultCallback4) {
        super(BadgeItemKey.UPDATE_SETTINGS, resultCallback4);
        this.started = new AtomicBoolean(false);
        this.settingType = settingType;
        this.value = value;
    }
    
    /**
     * Returns 0 for a null item or for a param1 that is not a decimal integer, which makes
     * handleOperation skip all work.
     */
    private static int parseFlags(final BadgeItem badgeItem) {
        int flags = 0;
        if (badgeItem != null) {
            try {
                flags = Integer.parseInt(badgeItem.param1);
            }
            catch (NumberFormatException ex) {}
        }
        return flags;
    }
    
    @Override
    protected final void execute() {
        if (this.settingType == null) {
            // With no setting type there is nothing to send, so the task completes at once.
            this.onCompleted();
        }
        else {
            try {
                // The update and the readback run synchronously on the calling thread; the
                // readback uses the type's value as its mask.
                ChatRecordRepository.getInstance().updateSettingsAttribute(this.requestSeq(), this.settingType, this.value);
                final MediaEvent settings = ChatRecordRepository.getInstance().getSettingsAttributes(this.settingType.getValue());
                final ArrayList<SettingType> list = new ArrayList<SettingType>();
                list.add(this.settingType);
                final CountDownLatch pending = this.applyFetchedSettings(settings, list);
                if (pending != null) {
                    try {
                        // An interrupt or the 60-second timeout ends the wait, and the task still
                        // completes.
                        pending.await(60000L, TimeUnit.MILLISECONDS);
                    }
                    catch (InterruptedException ex) {}
                }
                this.onCompleted();
            }
            catch (Throwable t) {
                // Any failure from the update, the readback or the apply fails the task.
                this.onFailed(t);
            }
        }
    }
    
    @Override
    protected final boolean handleOperation(final BadgeItem badgeItem) throws ServiceException, ServerException {
        final int flags = parseFlags(badgeItem);
        // A zero or negative mask fetches and applies nothing but still reports true.
        if (flags > 0) {
            final ArrayList<SettingType> list = new ArrayList<SettingType>();
            int remaining = flags;
            SettingType[] values;
            for (int length = (values = SettingType.values()).length, i = 0; i < length; ++i) {
                final SettingType settingType = values[i];
                final int flag = settingType.getValue();
                if ((remaining & flag) == flag) {
                    list.add(settingType);
                    // XOR clears the matched bits, so the loop can stop early, and a later type
                    // that shares bits with an already matched one is not matched. For example,
                    // with types valued 1 and 4 in that order, a mask of 5 collects both, and
                    // remaining goes from 5 to 4 to 0.
                    remaining ^= flag;
                }
                if (remaining == 0) {
                    break;
                }
            }
            // The fetch uses the full mask, while the collected list decides which fields are
            // applied.
            final CountDownLatch pending = this.applyFetchedSettings(ChatRecordRepository.getInstance().getSettingsAttributes(flags), list);
            if (pending != null) {
                try {
                    pending.await(60000L, TimeUnit.MILLISECONDS);
                }
                catch (InterruptedException ex) {}
            }
        }
        return true;
    }
    
    private CountDownLatch applyFetchedSettings(final MediaEvent mediaEvent, final List list) {
        CountDownLatch result = null;
        // A null event or an empty list applies nothing and returns null, so callers do not wait.
        if (mediaEvent != null && list.size() != 0) {
            if (this.isBatchMode()) {
                // another call already applies the settings; wait on its latch
                if (!this.started.compareAndSet(false, true)) {
                    // Reading the latch under the lock that guards its assignment returns whatever
                    // the applying caller has stored so far, or null if it has stored nothing yet.
                    synchronized (this) {
                        return this.latch;
                    }
                }
                synchronized (this) {
                    this.latch = new CountDownLatch(1);
                }
            }
            ApplicationHolder.getApplication();
            applyChanges(mediaEvent, list);
            // Counting down a latch that has already reached zero has no effect.
            if (this.latch != null) {
                this.latch.countDown();
            }
        }
        // The applying caller gets null back, so it never waits on the latch it releases.
        return result;
    }
    
    /**
     * Writes each selected setting from the event to its store; null entries and types with no
     * case here are skipped. It is public and static, so it can apply an event without a task.
     */
    public static void applyChanges(final MediaEvent mediaEvent, final List list) {
        for (final SettingType settingType : (List<SettingType>) list) {
            if (settingType == null) {
                continue;
            }
            switch (settingType) {
                case CONTACT_MY_TICKET: {
                    AppContext.getAccountService().saveTicketId(mediaEvent.contactMyTicket);
                    continue;
                }
                case PHONE_REGISTRATION: {
                    // Registration data is cleared only when the server reports no phone
                    // registration; a true value leaves it untouched.
                    if (mediaEvent.phoneRegistration) {
                        continue;
                    }
                    AppContext.getInstance().clearPhoneRegistration();
                    continue;
                }
                case NOTIFICATION_ENABLE: {
                    AppContext.getAppSettings().put(AppSettingKey.NOTI_ALL, mediaEvent.notificationEnable);
                    continue;
                }
                case NOTIFICATION_INCOMING_CALL: {
                    AppContext.getAppSettings().put(AppSettingKey.NOTI_RECEIVE_CALL, mediaEvent.notificationIncomingCall);
                    continue;
                }
                case PREFERENCE_LOCALE: {
                    AppContext.getSettings().put(SettingKey.SENT_LOCALE, mediaEvent.preferenceLocale);
                    continue;
                }
                case PRIVACY_RECV_MESSAGES_FROM_NOT_FRIEND: {
                    // The local key is inverted: allowing messages from non-friends stores null
                    // under the reject key, and disallowing them stores "true".
                    if (mediaEvent.privacyReceiveMessagesFromNotFriend) {
                        AppContext.getAppSettings().put(AppSettingKey.APP_REJECT_NOT_FRIEND_MESSAGES, null);
                        continue;
                    }
                    AppContext.getAppSettings().put(AppSettingKey.APP_REJECT_NOT_FRIEND_MESSAGES, "true");
                    continue;
                }
                case PRIVACY_ALLOW_FRIEND_REQUEST: {
                    // Stored as the text "true" or "false".
                    GeneralKeyValueCache.setString(GeneralKey.PRIVACY_ALLOWFRIEND_REQUEST, Boolean.valueOf(mediaEvent.privacyAllowFriendRequest).toString());
                    continue;
                }
                default: {}
            }
        }
    }
}
