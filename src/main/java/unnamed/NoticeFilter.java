package unnamed;

public interface NoticeFilter {
    boolean accept(NotificationDto notice);
}
