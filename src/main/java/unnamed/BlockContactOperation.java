/*
 * Toggles whether a contact is blocked, then stores a fresh copy of that contact. execute reads
 * the local record, picks block or unblock from its status and block flag, and sends the request
 * with fetchCallback; that callback chains into a contact fetch and then into handleResult. handle
 * is a second, synchronous path fed by a badge item: it takes the mid from param1, fetches the
 * contact directly and stores it. Both paths meet in handleResult, which stores the contact
 * through persistContact, possibly guarded by retryQueue.
 */
package unnamed;

public final class BlockContactOperation extends AsyncOperation {
    /**
     * Created once per operation and used for both block and unblock requests, so either request
     * continues into the same fetch-and-store chain.
     */
    private final TalkServiceCallback fetchCallback = new BlockContactFetchCallback(this);
    private final LazyLatch retryQueue = new LazyLatch();
    /**
     * Set by the second constructor or by handle from param1, and read by execute and by the fetch
     * callback when it asks for the contact.
     */
    String mid;

    /**
     * Leaves mid unset; handle fills it from the badge item.
     */
    public BlockContactOperation() {
        super(BadgeItemKey.BLOCK_CONTACT, false);
    }

    public BlockContactOperation(String mid, AsyncOperationCallback resultCallback) {
        super(BadgeItemKey.BLOCK_CONTACT, resultCallback);
        this.mid = mid;
    }

    public final String getMid() {
        return this.mid;
    }

    @Override
    protected final void execute() {
        ContactRecord contact = ChatNotifier.findContact(DatabaseManager.getReadableDatabase(DbType.MAIN), this.mid);
        if (contact == null) {
            fail(new IllegalArgumentException("invalid mid."));
            return;
        }
        ContactStatus relation = contact.getContactStatus();
        if (relation == null) {
            fail(new IllegalArgumentException());
            return;
        }
        // NORMAL toggles on the block flag: a blocked contact is unblocked and any other is
        // blocked. RECOMMENDED contacts are blocked and DELETED ones unblocked; any other status
        // fails the operation.
        switch (relation) {
            case NORMAL:
                if (ChatNotifier.isBlocked(contact)) {
                    unblockContact();
                    return;
                } else {
                    blockContact();
                    return;
                }
            case RECOMMENDED:
                blockContact();
                return;
            case DELETED:
                unblockContact();
                return;
            default:
                fail(new IllegalArgumentException());
                return;
        }
    }

    private void unblockContact() {
        ChatRecordRepository.getInstance().unblockContact(getContext(), this.mid, this.fetchCallback);
    }

    private void blockContact() {
        ChatRecordRepository.getInstance().blockContact(getContext(), this.mid, this.fetchCallback);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) throws ServiceException {
        if (AppConfig.getInstance().enabled) {
            return handle(badgeItem);
        }
        return handle(badgeItem);
    }

    @Override
    protected final boolean handle(BadgeItem badgeItem) throws ServiceException {
        this.mid = badgeItem.param1;
        try {
            RemoteContact contact = ChatRecordRepository.getInstance().getContact(this.mid);
            handleResult(contact);
        } catch (ServiceException e) {
            // An INVALID_MID error stores nothing, but the item still returns true; any other
            // service error propagates to the caller.
            if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                throw e;
            }
        }
        return true;
    }

    final void handleResult(RemoteContact contact) {
        // If ensureLatch returns true, this call only waits on retryQueue and then returns without
        // storing, and it also returns if await throws. Otherwise it stores the contact and
        // releases the latch in finally, so the release happens even when storing throws.
        if (shouldRetry()) {
            if (this.retryQueue.ensureLatch()) {
                try {
                    this.retryQueue.await();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            try {
                persistContact(contact);
            } finally {
                this.retryQueue.release();
            }
            return;
        }
        persistContact(contact);
    }

    /**
     * A null contact is skipped, so handleResult may be given null without any database write.
     */
    private static void persistContact(RemoteContact contact) {
        if (contact != null) {
            SynchronizationUtil.syncContact(contact, DatabaseManager.getWritableDatabase(DbType.MAIN));
        }
    }

    /**
     * Reads param1, the same field that handle takes as the mid.
     */
    public static final String extractMid(BadgeItem badgeItem) {
        return badgeItem.param1;
    }
}
