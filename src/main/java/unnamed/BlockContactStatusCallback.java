/*
 * Reacts to the current remote state of the contact that an AddContactTask is adding. A null
 * contact or an INVALID_MID error removes the local contact row and completes the task, and a
 * missing status fails it. The six listed statuses start a new add request: by key when contactKey
 * is non-empty, otherwise by mid with contactInfo. The callbacks of that request carry the task
 * onward. Any other status is applied with applyFriend and completes the task at once.
 */
package unnamed;

final class BlockContactStatusCallback implements TalkServiceCallback {

    final AddContactTask owner;

    BlockContactStatusCallback(AddContactTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        RemoteContact contact = (RemoteContact) result;
        if (contact == null) {
            ChatNotifier.removeContact(DatabaseManager.getWritableDatabase(DbType.MAIN), owner.contactMid);
            owner.complete();
            return;
        }
        FriendState status = contact.status;
        if (status == null) {
            owner.fail(new MissingValueException("contact status"));
            return;
        }
        switch (status) {
            case FRIEND_BLOCKED:
            case RECOMMEND_BLOCKED:
            case RECOMMEND:
            case DELETED:
            case DELETED_BLOCKED:
            case UNSPECIFIED:
                if (StringUtils.isNotEmpty(owner.contactKey)) {
                    ChatRecordRepository.getInstance().addContactByKey(owner.getContext(), owner.contactKey, new AddContactByKeyCallback(owner));
                    return;
                } else {
                    ChatRecordRepository.getInstance().addContact(owner.getContext(), owner.contactMid, owner.contactInfo, new ContactLookupCallback(owner, owner.contactMid));
                    return;
                }
            default:
                owner.applyFriend(contact);
                owner.complete();
                return;
        }
    }

    @Override
    public final void onFailure(Throwable tr) {
        if (tr instanceof ServiceException && ((ServiceException) tr).errorCode == ServiceErrorCode.INVALID_MID) {
            ChatNotifier.removeContact(DatabaseManager.getWritableDatabase(DbType.MAIN), owner.contactMid);
            owner.complete();
            return;
        }
        owner.fail(tr);
    }
}
