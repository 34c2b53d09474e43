/*
 * Action dialog for one blocked contact, with a title supplied by the caller. It turns the unblock
 * and delete choices into calls on the owning BlockedUsersFragment.
 */
package unnamed;

import android.content.Context;

final class BlockedUserDialog extends ActionChoiceDialog
{
    final BlockedUsersFragment fragment;
    final ChatMessage contact;

    BlockedUserDialog(BlockedUsersFragment paramBlockedUsersFragment, Context paramContext, String paramString, ChatMessage paramChatMessage)
    {
        super(paramContext, paramString);
        this.fragment = paramBlockedUsersFragment;
        this.contact = paramChatMessage;
    }

    @Override
    protected final void onUnblockSelected()
    {
        ContactStatus contactStatus = contact.getContactStatus();
        // Unblock goes ahead only when the status is BLOCKED or BLOCKED_RECOMMENDED; any other
        // status makes the choice do nothing.
        if ((contactStatus == ContactStatus.BLOCKED) || (contactStatus == ContactStatus.BLOCKED_RECOMMENDED))
            this.fragment.unblockContact(contact);
    }

    @Override
    protected final void onDeleteSelected()
    {
        // Delete is sent whatever the contact's status is.
        this.fragment.removeContactSetting(contact);
    }
}
