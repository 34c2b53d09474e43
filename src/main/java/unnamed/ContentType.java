package unnamed;

public enum ContentType {
    NONE(0),
    IMAGE(1),
    VIDEO(2),
    AUDIO(3),
    FILE(4),
    LINK(5),
    CONTACT(6),
    RICH(7),
    STICKER(8),
    POSTNOTIFICATION(9),
    CALL(10),
    LOCATION(11),
    GIFT(12),
    APPLINK(13),
    GROUPBOARD(14),
    CHATEVENT(15),
    MUSIC(16);

    private final int value;

    ContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name();
    }

    public static ContentType fromValue(int value) {
        for (ContentType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }

    public static ContentType fromName(String name) {
        for (ContentType t : values()) {
            if (t.name().equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }
}
