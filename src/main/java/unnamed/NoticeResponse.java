package unnamed;

/**
 * Body of a notice server answer: the notice list, the board's new count and the app info, or an
 * error.
 */
public class NoticeResponse<T> {
    public NotificationListDto notificationList;
    public NewCountDto newCount;
    public AppInfoDto appInfo;
    public NoticeErrorDto error;
}
