/*
 * The outcome of a GeocodeTask search: ERROR when the search threw, ILLEGAL_ARGUMENT when no
 * params were given, and otherwise SUCCESS.
 */
package jp.quatenex.line.android.activity.location;

public enum ResultStatus {
    ERROR,
    ILLEGAL_ARGUMENT,
    SUCCESS
}
