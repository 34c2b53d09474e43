/*
 * Marks a remote contact as a friend in the main database and, for contacts with the buddy
 * capability, refreshes their channel and chat-room records. AddContactByKeyCallback and
 * ContactLookupCallback pass a looked-up contact to applyFriend, then call finishRequest, or pass
 * errors to fail. processItem does the same work synchronously for a BadgeItem whose param1 holds
 * the mid, and may post a friend notification. The executed flag limits applyFriend to one run
 * while the task is attached.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.quatenex.line.android.obs.FileCache;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;

public final class AddContactTask extends AsyncOperation {
    /**
     * Set by the first applyFriend call while attached; later attached calls return early.
     */
    private final AtomicBoolean executed;
    ContactType contactInfo;
    String contactMid;
    String contactKey;

    /**
     * contactKey stays null with this constructor.
     */
    public AddContactTask(final String contactMid, final ContactType contactIdType, final AsyncOperationCallback resultCallback4) {
        this(contactMid, null, contactIdType, resultCallback4);
    }

    public AddContactTask(final String contactMid, final String contactKey, final ContactType contactIdType, final AsyncOperationCallback resultCallback4) {
        super(BadgeItemKey.ADD_CONTACT, resultCallback4);
        this.executed = new AtomicBoolean(false);
        this.contactMid = contactMid;
        this.contactKey = contactKey;
        this.contactInfo = contactIdType;
    }

    /**
     * Leaves mid, key and contact type null and passes false instead of a result callback.
     */
    public AddContactTask() {
        super(BadgeItemKey.ADD_CONTACT, false);
        this.executed = new AtomicBoolean(false);
    }

    public final String getContactMid() {
        return this.contactMid;
    }

    @Override
    protected final void startRequest() {
        ChatRecordRepository.getInstance().fetchContactStatus(this.contactMid, new BlockContactStatusCallback(this));
    }

    @Override
    protected final boolean shouldProcess(final BadgeItem badgeItem) throws ServiceException {
        return AppConfig.getInstance().enabled ? this.processItem(badgeItem) : this.processItem(badgeItem);
    }

    public static final String extractMid(final BadgeItem badgeItem) {
        String mid;
        if(badgeItem != null) {
            mid = badgeItem.param1;
        }
        else {
            mid = null;
        }
        return mid;
    }

    @Override
    protected final boolean processItem(final BadgeItem badgeItem) throws ServiceException {
        RemoteContact contact;
        // badgeItem must be non-null. INVALID_MID makes the item count as not processed, and any
        // other error code propagates.
        final String mid = badgeItem.param1;
        try {
            contact = ChatRecordRepository.getInstance().getContact(mid);
        }
        catch(ServiceException ex) {
            if(ex.errorCode != ServiceErrorCode.INVALID_MID) {
                throw ex;
            }

            return false;
        }

        this.applyFriend(contact);
        // A notification is posted only when background work is allowed, a contact was found and
        // sync is not paused. It runs on the push-service cached pool, so this method does not
        // wait for it.
        if(this.isBackgroundAllowed(badgeItem) && contact != null && !AppContext.getInstance().getSession().isSyncPaused()) {
            ExecutorFactory.getCachedThreadPool(ExecutorType.PUSH_SERVICE).execute(new FriendNotifier(this, mid, contact));
        }

        return true;
    }

    final void applyFriend(final RemoteContact contact) {
        // When not attached, getAndSet is never evaluated, so every call proceeds and the flag
        // stays unchanged.
        if(this.isAttached() && (this.executed.getAndSet(true))) {
            return;
        }

        contact.status = FriendState.FRIEND;
        SynchronizationUtil.markAsFriend(contact, DatabaseManager.getDatabase(DbType.MAIN));
        // Every bit of the BUDDY code must be set in attributes, not just one of them.
        int capableBuddy = CapabilityFlag.BUDDY.code;
        if((contact.attributes & capableBuddy) == capableBuddy) {
            String mid = contact.mid;
            int retryCount = 0;
            // Gives up to three attempts. A null channel ends the loop without a write. After the
            // last failure the error is dropped and the cache refresh below still runs.
            while(true) {
                try {
                    ChannelEvent channel = ChatRecordRepository.getChannelStore().getChannel(mid);
                    if(channel != null) {
                        SQLiteDatabase database = DatabaseManager.getDatabase(DbType.MAIN);
                        ChatNotifier.updateChannel(database, channel);
                        ChatRoomDao.upsertChatRoom(database, channel);
                    }

                    break;
                }
                catch(ServiceException | ClientException e) {
                    // retried at most twice
                    if(retryCount < 2) {
                        ++retryCount;
                        continue;
                    }

                    break;
                }
            }
        }

        // The cache is refreshed for both values of the last flag.
        FileCache.refreshCache(true, contact.mid, true);
        FileCache.refreshCache(true, contact.mid, false);
    }
}
