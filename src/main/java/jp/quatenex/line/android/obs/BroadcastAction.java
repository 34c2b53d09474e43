/*
 * Kinds of broadcast, sent as their ordinal in the "action" intent extra.
 */
package jp.quatenex.line.android.obs;

enum BroadcastAction {
	FINISH_DOWNLOAD,
	REQUEST_DOWNLOAD_PROGRESS,
	FINISH_UPLOAD,
	REQUEST_UPLOAD_PROGRESS;
}
