package jp.quatenex.line.android.common.access;

/**
 * Kind of failure a request reported.
 */
public enum ErrorType {
    SERVER_ERROR, NETWORK_ERROR, UNKNOWN_ERROR
}
