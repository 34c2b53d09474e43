/*
 * Maps each activity kind to a one-letter code; fromCode checks every constant for an exact,
 * case-sensitive match and returns null for unknown or null codes.
 */
package jp.quatenex.line.android.model;

public enum ActivityType {
    POST("P"),
    LIKE("L"),
    COMMENT("C");
    
    public final String code;

    private ActivityType(String code) {
        this.code = code;
    }

    public static ActivityType fromCode(String code) {
        for (ActivityType activityType : values()) {
            if (activityType.code.equals(code)) {
                return activityType;
            }
        }
        return null;
    }
}
