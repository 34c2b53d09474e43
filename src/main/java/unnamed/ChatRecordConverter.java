package unnamed;

/**
 * Converts a contact fetched from the server into the local chat-row form.
 */
public final class ChatRecordConverter
{
    /**
     * The capability bits of the contact's attributes, as stored in the capable_flags column.
     */
    public static int toCapableFlags(RemoteContact contact)
    {
        int flags = 0;
        for (CapabilityFlag flag : CapabilityFlag.values())
        {
            if ((contact.attributes & flag.code) == flag.code)
                flags |= flag.code;
        }
        return flags;
    }

    public static ChatMessage toChatMessage(RemoteContact contact)
    {
        ChatMessage chat = new ChatMessage();
        chat.setId(contact.id);
        chat.setName(contact.mid);
        chat.setBody(StringUtils.isNotEmpty(contact.customName) ? contact.customName : contact.serverName);
        chat.setSubtitle(contact.serverName);
        chat.setLinkUrl(contact.customName);
        chat.setLabel(contact.pictureStatus);
        chat.setThumbnailUrl(contact.picturePath);
        chat.setFooter(contact.statusMessage);
        chat.setTitle(contact.title);
        chat.setContactStatus(toContactStatus(contact.status));
        chat.setRegisterState(contact.relation);
        chat.setFlags(toCapableFlags(contact));
        chat.setKind(chat.hasBuddyFlag() ? ChatKind.BUDDY : ChatKind.NORMAL);
        chat.setCount(contact.type != null ? contact.type.code : -1);
        chat.setTimeoutMillis(contact.favoriteTime);
        chat.setTag(contact.recommendParams);
        return chat;
    }

    private static ContactStatus toContactStatus(FriendState state)
    {
        if (state == null)
            return ContactStatus.NORMAL;
        switch (state)
        {
        case FRIEND_BLOCKED:
            return ContactStatus.BLOCKED;
        case RECOMMEND:
            return ContactStatus.RECOMMENDED;
        case RECOMMEND_BLOCKED:
            return ContactStatus.BLOCKED_RECOMMENDED;
        case DELETED:
            return ContactStatus.DELETED;
        case DELETED_BLOCKED:
            return ContactStatus.DELETED_BLOCKED;
        default:
            return ContactStatus.NORMAL;
        }
    }
}
