/*
 * Failure kinds that a search reports through ShakeException.
 */
package jp.quatenex.line.android.activity.shake;

public enum ShakeErrorType {
    TIMEOUT_SEARCH_LOCATION,
    LOCATION_PROVIDER_NOT_AVAILABLE,
    NO_NETWORK,
    UNKNOWN
}
