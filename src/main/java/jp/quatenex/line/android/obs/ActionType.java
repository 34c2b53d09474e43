/*
 * Lists the kinds of download and upload action the package distinguishes.
 */
package jp.quatenex.line.android.obs;

enum ActionType
{
    FINISH_DOWNLOAD,
    REQUEST_DOWNLOAD_PROGRESS,
    FINISH_UPLOAD,
    REQUEST_UPLOAD_PROGRESS;
}
