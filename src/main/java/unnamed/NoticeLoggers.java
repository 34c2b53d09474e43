package unnamed;

public final class NoticeLoggers {
    public static final NoticeLogger LOG = new NoticeLogger("LAN");
}
