package unnamed;

public enum NoticeErrorType {
    ILLEGAL_PARAMETER, NO_DATA, SERVER_ERROR, NETWORK_ERROR, PARSE_ERROR
}
