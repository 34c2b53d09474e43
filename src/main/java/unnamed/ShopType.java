package unnamed;

public enum ShopType {
    STICKER("sticker"),
    THEME("theme");

    private final String value;

    ShopType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static ShopType fromValue(String value) {
        for (ShopType t : values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return null;
    }
}
