/*
 * Three gender values, with UNKNOWN first so its ordinal is 0.
 */
package unnamed;

/**
 * 성별 enum
 */
public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE;

    private Gender() {
    }
}
