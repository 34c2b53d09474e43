/*
 * Unblocks a contact when the local record shows it blocked, then refreshes the contact from the
 * server. onExecute calls unblockContact or unblockRecommendedContact with LoadContactCallback,
 * which fetches the contact and ends in handleContact. A contact in any other state, or with no
 * record, succeeds at once. handleResponse takes the contact id from a badge item and loads the
 * contact directly. Contacts with the BUDDY capability also get a buddy detail request.
 */
package unnamed;

public final class UnblockContactTask extends AsyncOperation
{
    String contactId;
    private final TalkServiceCallback callback = new LoadContactCallback(this);
    /**
     * Lets concurrent deliveries of a contact wait for the one that applies it.
     */
    private final LazyLatch latch = new LazyLatch();

    public UnblockContactTask()
    {
        super(BadgeItemKey.UNBLOCK_CONTACT,
                false);
    }

    public UnblockContactTask(String contactId, AsyncOperationCallback listener)
    {
        super(BadgeItemKey.UNBLOCK_CONTACT,
                listener);
        this.contactId = contactId;
    }
    
    public final String getContactId() {
        return contactId;
    }

    @Override
    protected final void onExecute() {
        ContactRecord record = ChatNotifier.findContact(DatabaseManager.getReadableDatabase(DbType.MAIN), contactId);
        
        if (record != null) {
            ContactStatus status = record.getContactStatus();
            if (status != null) {
                switch(status)
                {
                    case BLOCKED:
                    case DELETED_BLOCKED:
                        ChatRecordRepository.getClient().unblockContact(getRequestId(),
                                contactId,
                                callback);
                        return;
                    case BLOCKED_RECOMMENDED:
                        ServiceClient repository = ChatRecordRepository.getClient();
                        repository.unblockRecommendedContact(getRequestId(),
                                contactId,
                                callback);
                        return;
                    default:
                        break;
                }
            }
        }
        notifySuccess();
    }
    
    @Override
    protected final boolean onResponse(BadgeItem item) throws ServiceException
    {
        boolean handled;

        // Both settings of the flag delegate to handleResponse.
        if (AppConfig.getInstance().enabled == true)
        {
            handled = handleResponse(item);            
        }
        else
        {
            handled = handleResponse(item);
        }

        return handled;
    }

    @Override
    protected final boolean handleResponse(BadgeItem item) throws ServiceException
    {
        // The badge item's param1 replaces contactId before the lookup.
        contactId = item.param1;

        try
        {
            final ServiceClient repository = ChatRecordRepository.getClient();
            RemoteContact contact = repository.getContact(contactId);
            handleContact(contact);
        }
        catch (ServiceException error) {
            // an unknown contact id is not treated as a failure
            if (error.code != ServiceErrorCode.INVALID_MID) {
                // Other service errors propagate to the caller; INVALID_MID still returns true.
                throw error;
            }
        }
        return true;
    }

    final void handleContact(RemoteContact contact) {
        if (isConcurrent()) {
            // only the first delivery applies the contact, later ones wait for it
            final boolean exists = latch.ensureLatch();
            // When ensureLatch returns true this call waits and ignores any exception from the
            // wait; otherwise it applies the contact and releases in finally, so waiters are freed
            // even if applyContact throws.
            if (exists) {
                try {
                    latch.await();
                } catch (Exception e) {
                }
            } else {
                try {
                    applyContact(contact);
                } finally {
                    latch.release();
                }
            }
        } else {
            applyContact(contact);
        }
    }

    private void applyContact(RemoteContact contact)
    {
        // A null contact is skipped without touching the database.
        if (contact == null) {
            return;
        }
        SynchronizationUtil.syncContact(contact, DatabaseManager.getWritableDatabase(DbType.MAIN));

        int capableBuddy = CapabilityFlag.BUDDY.code;
        // Every bit of the BUDDY flag must be set in attributes before buddy details are
        // requested.
        if ((contact.attributes & capableBuddy) == capableBuddy) {
            requestContact(contact.mid, 0);
        }
    }

    final void requestContact(String contactId, int tryCount)
    {
        // tryCount and the contact id go to RetryingCallback; applyContact starts at 0.
        ChatRecordRepository.getBuddyClient().getBuddyDetail(contactId, new RetryingCallback(this, tryCount, contactId));
    }
}
