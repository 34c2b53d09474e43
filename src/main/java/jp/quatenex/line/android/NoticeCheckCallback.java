package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeCallbackResult;

final class NoticeCheckCallback implements NoticeCallback {
    @Override
    public final void onResult(boolean result, NoticeCallbackResult error) {
        // On failure the result is ignored; on success it is handled with showMessage false.
        if (result) {
            NoticeManager.handleNoticeResult(false, error);
        }
    }
}
