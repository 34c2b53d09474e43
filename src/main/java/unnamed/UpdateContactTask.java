/*
 * Updates one contact setting on the server and applies it locally, either live through execute or
 * by replaying a stored badge item. On the live path, execute sends the change, then
 * UpdateContactCallback and SetContactCallback fetch the contact and call applyContactSettings. On
 * the replay path, handleOperation and applyOperation fetch the contact synchronously and apply
 * the mask stored in the item. In batch mode, applyContactSettings uses a latch so that only one
 * caller applies while the others wait.
 */
package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class UpdateContactTask extends AsyncOperation
{
    private final LazyLatch latch;
    String mid;
    ContactSetting setting;
    private String value;
    
    public UpdateContactTask() {
        // This form leaves mid, setting and value unset, so only the badge-item path can supply
        // its data.
        super(BadgeItemKey.UPDATE_CONTACT, false);
        this.latch = new LazyLatch();
    }
    
    public UpdateContactTask(final String mid, final ContactSetting setting, final String value, final AsyncOperationCallback resultCallback4) {
        super(BadgeItemKey.UPDATE_CONTACT, resultCallback4);
        this.latch = new LazyLatch();
        this.mid = mid;
        this.setting = setting;
        this.value = value;
    }
    
    @Override
    protected final void execute() {
        ChatRecordRepository.getInstance().updateContact(this.requestSeq(), this.mid, this.setting, this.value, new UpdateContactCallback(this));
    }
    
    @Override
    protected final boolean handleOperation(final BadgeItem badgeItem) throws ServiceException, ClientException {
        boolean result = false;
        if (AppConfig.getInstance().enabled) {
            result = this.applyOperation(badgeItem);
        }
        else {
            result = this.applyOperation(badgeItem);
        }
        return result;
    }
    
    @Override
    protected final boolean applyOperation(final BadgeItem badgeItem) throws ServiceException, ClientException {
        // param1 holds the contact mid and param2 the decimal settings mask; a non-numeric param2
        // throws NumberFormatException.
        final String mid = badgeItem.param1;
        final RemoteContact contact;
        try {
            contact = ChatRecordRepository.getInstance().getContact(mid);
        }
        catch (ServiceException ex) {
            // An invalid mid means there is nothing to update, so the item reports false instead
            // of failing; any other service error propagates.
            if (ex.errorCode != ServiceErrorCode.INVALID_MID) {
                throw ex;
            }
            return false;
        }
        this.applyContactSettings(Integer.parseInt(badgeItem.param2), contact);
        return true;
    }
    
    /**
     * In batch mode, a call for which ensureLatch returns true waits on the latch and applies
     * nothing. Any other call applies the settings and releases the latch in finally, so waiters
     * are freed even if applying throws. Outside batch mode the settings are applied directly.
     */
    final void applyContactSettings(final int n, final RemoteContact contact2) {
        if (this.isBatchMode()) {
            if (this.latch.ensureLatch()) {
                try {
                    this.latch.await();
                    return;
                }
                catch (Exception ex) {
                    // An interrupt or any other failure while waiting is rethrown as an unchecked
                    // exception.
                    throw new RuntimeException(ex);
                }
            }
            try {
                applySettings(n, contact2);
            }
            finally {
                this.latch.release();
            }
            return;
        }
        applySettings(n, contact2);
    }
    
    /**
     * Walks every ContactSetting and handles each one whose bits are all set in n; a setting with
     * value 0 would match any n.
     */
    private static void applySettings(final int n, final RemoteContact contact2) {
        boolean synced = false;
        for (final ContactSetting contactSetting : ContactSetting.values()) {
            final int value = contactSetting.getValue();
            if ((value & n) == value) {
                switch (contactSetting) {
                    case CONTACT_SETTING_NOTIFICATION_DISABLE: {
                        final int flag = ContactSetting.CONTACT_SETTING_NOTIFICATION_DISABLE.getValue();
                        // The saved flag is the inverse of whether the contact's settingFlags
                        // carry the disable bit, so a contact with the bit set stores false.
                        final boolean disabled = flag == (contact2.settingFlags & flag);
                        ChatFlagCache.getInstance().saveFlag(ApplicationHolder.getApplication(), contact2.mid, !disabled);
                        continue;
                    }
                    default: {
                        // the contact is synced only once for all other settings
                        if (synced) {
                            continue;
                        }
                        synced = true;
                        // For example, if n selects notification disable and two other settings,
                        // the flag is saved once and the contact is written to the main database
                        // once.
                        SynchronizationUtil.syncContact(contact2, DatabaseManager.getWritableDatabase(DbType.MAIN));
                        continue;
                    }
                }
            }
        }
    }
}
