package unnamed;

/**
 * Account kinds as older data names them; AccountType.fromLegacyType maps them.
 */
public enum LegacyAccountType {
    LINE_AT_0,
    LINE_AT,
    OFFICIAL,
    RESERVED
}
