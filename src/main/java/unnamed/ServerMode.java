package unnamed;

public enum ServerMode {
    REAL, BETA, ALPHA
}
