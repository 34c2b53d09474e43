package unnamed;

public class NoticeResultData {
    public boolean notificationSuccess;
    public NotificationListDto notificationList;
    public NoticeException notificationError;
    public boolean newCountSuccess;
    public NewCountDto newCount;
    public NoticeException newCountError;
    public boolean appInfoSuccess;
    public AppInfoDto appInfo;
    public NoticeException appInfoError;
}
