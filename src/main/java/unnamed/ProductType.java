/*
 * Parses PRDTYPE text into constants case-insensitively, so "sticker" gives STICKER; null or
 * unmatched text gives UNKNOWN, which getProductType then caches.
 */
package unnamed;

public enum ProductType {
    STICKER("STICKER"), THEME("THEME"), UNKNOWN("");

    final private String value;

    private ProductType(String value) {
        this.value = value;
    }

    public static final ProductType fromValue(String value) {
        ProductType[] values = values();
        for (ProductType type : values) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
