package jp.quatenex.line.android.activity.qrcode;

public enum DispatchResult
{
    DISPATCHED,
    NOT_DISPATCHED_BUT_SUPPORTED,
    NOT_DISPATCHED_AND_NOT_SUPPORTED,
    NOT_DISPATCHED_AND_SHOWS_DIALOG
}
