package unnamed;

public enum ErrorAction {
    LOAD_FAIL,
    CLOSE,
    RETRY
}
