/*
 * Applies a profile-change notice for the mid in param1, where param2 is a bit mask of changed
 * profile attributes. A mask equal to BUDDY_STATUS only clears the user's channel data. Any other
 * nonzero mask fetches the contact and stores it. It also clears channel data when the mask has
 * the BUDDY_STATUS bit and the contact is a buddy. removeUserData looks up the channel for the
 * mid; when one exists, it updates the local state and chat room row and evicts the chat cache.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import jp.quatenex.line.android.common.ApplicationHolder;

public final class UpdateProfileHandler extends ChatEvent {
    public UpdateProfileHandler() {
        super(BadgeItemKey.NOTIFIED_UPDATE_PROFILE);
    }

    @Override
    protected final boolean process(BadgeItem badgeItem) throws ServiceException, ClientException {
        if (AppConfig.getInstance().enabled) {
            return handle(badgeItem);
        }
        return handle(badgeItem);
    }

    @Override
    protected final boolean handle(BadgeItem badgeItem) throws ServiceException, ClientException {
        ApplicationHolder.getApplication();
        String mid = badgeItem.param1;
        int attributes;
        try {
            // A non-numeric param2 ends the item with true before the mid is checked.
            attributes = Integer.parseInt(badgeItem.param2);
        } catch (Exception e) {
            return true;
        }
        // A zero mask is logged the same way as an empty mid.
        if (StringUtils.isEmpty(mid) || attributes == 0) {
            ChatErrorLogger.log(badgeItem, "invalid parameter. mid(param1)=" + badgeItem.param1 + ",attributes(param2)=" + badgeItem.param2);
            return true;
        } else if (attributes == ProfileAttribute.BUDDY_STATUS.getValue()) {
            removeUserData(mid);
            return true;
        } else {
            RemoteContact contact;
            try {
                contact = ChatRecordRepository.getInstance().getContact(mid);
            } catch (ServiceException e) {
                if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                    throw e;
                }
                contact = null;
            }
            if (contact == null) {
                return true;
            }
            SynchronizationUtil.syncContact(contact, DatabaseManager.getWritableDatabase(DbType.MAIN));
            int buddyStatus = ProfileAttribute.BUDDY_STATUS.getValue();
            // Example: say BUDDY_STATUS has value 4; a mask of 6 ANDs to 4, so a buddy's data is
            // also cleared, while a mask of 2 ANDs to 0 and skips this.
            if ((attributes & buddyStatus) == buddyStatus && contact.buddy) {
                removeUserData(mid);
            }
            return true;
        }
    }

    private static void removeUserData(String mid) throws ServiceException, ClientException {
        ChannelEvent channel;
        try {
            MessageDispatcherHolder.getInstance();
            channel = ChatRecordRepository.getChannelService().getChannel(mid);
        } catch (ServiceException e) {
            // INVALID_MID leaves channel null, so nothing changes; other service errors propagate
            // to the caller.
            if (e.errorCode != ServiceErrorCode.INVALID_MID) {
                throw e;
            }
            channel = null;
        }
        if (channel != null) {
            SQLiteDatabase database = DatabaseManager.getWritableDatabase(DbType.MAIN);
            ChatNotifier.deleteChannelState(database, channel);
            ChatRoomDao.upsertChatRoom(database, channel);
            ChatCache.getInstance().evict(mid);
        }
    }
}
