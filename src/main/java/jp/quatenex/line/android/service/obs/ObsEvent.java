package jp.quatenex.line.android.service.obs;

enum ObsEvent
{
    UPDATE_PROGRESS,
    SUCCESS,
    FAILED,
    CANCELED
}
