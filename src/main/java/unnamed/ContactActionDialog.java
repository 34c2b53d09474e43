package unnamed;

import android.content.Context;

/**
 * Binds the two dialog actions to one contact: hide routes to unhideContact and delete to
 * deleteContact.
 */
final class ContactActionDialog extends ActionDialog
{

    ContactActionDialog(HiddenContactsFragment fragment, Context context, String title, ChatMessage chatMessage)
    {
        super(context, title);
        this.fragment = fragment;
        contact = chatMessage;
    }

    @Override
    protected final void onHide()
    {
        fragment.unhideContact(contact);
    }

    @Override
    protected final void onDelete()
    {
        fragment.deleteContact(contact);
    }

    final HiddenContactsFragment fragment;
    final ChatMessage contact;
}
