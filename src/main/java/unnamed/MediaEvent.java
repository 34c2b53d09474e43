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
}
