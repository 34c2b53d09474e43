/*
 * Transfer states, carried as the ordinal in the "progressStatus" extra.
 */
package jp.quatenex.line.android.obs;

public enum ProgressStatus {
	NOT_STARTED,
	STARTED,
	NOT_FOUND;
}
