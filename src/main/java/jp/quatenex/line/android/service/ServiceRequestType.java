/*
 * Service request kinds, each with a two-letter code string.
 */
package jp.quatenex.line.android.service;

public enum ServiceRequestType {
    INVITE("SI"), FRIEND_REQUEST("SA");

    final String code;

    private ServiceRequestType(String code) {
        this.code = code;
    }

    /**
     * Linear scan over the constants. An unknown or null code returns null.
     */
    public static final ServiceRequestType fromCode(String code) {
        for (ServiceRequestType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
