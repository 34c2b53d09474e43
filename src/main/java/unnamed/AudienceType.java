package unnamed;

/**
 * オーディエンスの向き先
 */
public enum AudienceType {
    /** プロフィール */
    PROFILE(0),
    /** フレンド */
    FRIENDS(1),
    /** グループ */
    GROUP(2);

    private final int value;

    private AudienceType(int value) {
        this.value = value;
    }

    /**
     * Get the integer value of this enum value.
     */
    public final int getValue() {
        return value;
    }

    /**
     * Find the enum type by its integer value.
     * 
     * @return null if the value is not found.
     */
    public static AudienceType findByValue(int value) {
        // Cases must match the constructor values. Any other number, such as 3 or -1, yields null
        // rather than an exception.
        switch (value) {
        case 0:
            return PROFILE;
        case 1:
            return FRIENDS;
        case 2:
            return GROUP;
        default:
            return null;
        }
    }
}
