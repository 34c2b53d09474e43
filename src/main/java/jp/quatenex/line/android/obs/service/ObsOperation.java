/*
 * Lists the OBS operations that buildOperationUrlWithObject turns into request URLs.
 */
package jp.quatenex.line.android.obs.service;

/**
 * OBS操作リクエストを表す列挙子
 *
 */
public enum ObsOperation {

	UPLOAD,
	DOWNLOAD,
	DELETE,
	OBJECT_INFO,
	UPLOAD_PRECHECK,
	RTS_URL,
}
