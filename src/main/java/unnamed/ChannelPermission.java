package unnamed;

/** What a linked channel may do for the user: send messages, send message notifications. */
public enum ChannelPermission {
    MESSAGE,
    MESSAGE_NOTIFICATION
}
