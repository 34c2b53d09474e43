/*
 * Outcome of a finished transfer, carried as the ordinal in the "resultCode" extra.
 */
package jp.quatenex.line.android.obs;

public enum ResultCode {
	SUCCESS,
	CANCELED,
	FAILED;
}
