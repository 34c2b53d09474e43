package unnamed;

/**
 * One notification waiting in NotificationQueue. Notification-center pushes are type 5: they open
 * the launcher with the push's target and message id.
 */
public final class NotificationItem {
    public final String chatId;
    public final int type;
    public final String text;
    public final long notificationId;
    public final String launchTarget;
    public final String launchExtra;
    public final String thumbnailId;
    public final String sound;

    public NotificationItem(String messageText, String displayText, String target, String messageId, String sound) {
        this.chatId = null;
        this.type = 5;
        this.text = displayText != null ? displayText : messageText;
        this.notificationId = 0L;
        this.launchTarget = target;
        this.launchExtra = messageId;
        this.thumbnailId = null;
        this.sound = sound;
    }

    /** A received chat message (type 1), under its operation revision; the chat's picture is the thumbnail. */
    public NotificationItem(String chatId, String text, long notificationId) {
        this.chatId = chatId;
        this.type = 1;
        this.text = text;
        this.notificationId = notificationId;
        this.launchTarget = null;
        this.launchExtra = null;
        this.thumbnailId = chatId;
        this.sound = null;
    }
}
