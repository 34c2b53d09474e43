package unnamed;

public enum NoticeTypeCodec {
    system, update, forceupdate, maintenance, page, banner, unknown;

    public static NoticeTypeCodec fromCode(String code) {
        for (NoticeTypeCodec t : values()) {
            if (t.name().equalsIgnoreCase(code)) {
                return t;
            }
        }
        return unknown;
    }
}
