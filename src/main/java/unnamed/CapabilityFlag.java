package unnamed;

public enum CapabilityFlag {
    BUDDY(1);

    public final int code;

    CapabilityFlag(int code) {
        this.code = code;
    }
}
