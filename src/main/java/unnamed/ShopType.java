package unnamed;

public enum ShopType {
    STICKER,
    THEME;

    public static ShopType fromValue(String value) {
        for (ShopType t : values()) {
            if (t.name().equalsIgnoreCase(value)) {
                return t;
            }
        }
        return null;
    }
}
