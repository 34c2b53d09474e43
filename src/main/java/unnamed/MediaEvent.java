package unnamed;

/**
 * The user settings the talk server returns for a settings request.
 */
public class MediaEvent {
    public String contactMyTicket;
    public boolean phoneRegistration;
    public boolean notificationEnable;
    public boolean notificationIncomingCall;
    public String preferenceLocale;
    public boolean privacyReceiveMessagesFromNotFriend;
    public boolean privacyAllowFriendRequest;
    public boolean notificationMute;
    public long notificationMuteExpiration;
    public boolean notificationGroupInvitation;
    public boolean notificationShowMessage;
    public String notificationSound;
    public boolean rejectNotFriendMessages;
    public String countryCode;
    public EventSource eventSource;

    public MediaEvent() {
    }

    public MediaEvent(boolean notificationMute, long notificationMuteExpiration, boolean notificationEnable,
            boolean notificationGroupInvitation, boolean notificationShowMessage, boolean notificationIncomingCall,
            String notificationSound, boolean rejectNotFriendMessages, boolean privacyAllowFriendRequest, String countryCode,
            EventSource eventSource, String preferenceLocale) {
        this.notificationMute = notificationMute;
        this.notificationMuteExpiration = notificationMuteExpiration;
        this.notificationEnable = notificationEnable;
        this.notificationGroupInvitation = notificationGroupInvitation;
        this.notificationShowMessage = notificationShowMessage;
        this.notificationIncomingCall = notificationIncomingCall;
        this.notificationSound = notificationSound;
        this.rejectNotFriendMessages = rejectNotFriendMessages;
        this.privacyAllowFriendRequest = privacyAllowFriendRequest;
        this.countryCode = countryCode;
        this.eventSource = eventSource;
        this.preferenceLocale = preferenceLocale;
    }
}
