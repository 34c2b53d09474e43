package unnamed;

/** How a user registered, as carried by a register-user operation. */
public enum RegisterType {
    PHONE(0),
    EMAIL_WAP(1);

    private final int value;

    RegisterType(int value) {
        this.value = value;
    }

    public static RegisterType fromValue(int value) {
        for (RegisterType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown register type: " + value);
    }
}
