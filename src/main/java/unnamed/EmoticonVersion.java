package unnamed;

/** Version of the emoticon set a message was written with; V1 is the default and is not stored. */
public enum EmoticonVersion {
    V1(1),
    V2(2);

    private final int value;

    EmoticonVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getVersion() {
        return value;
    }
}
