package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeCallbackResult;

final class NoticeRefreshCallback implements NoticeCallback {
    @Override
    public final void onResult(boolean result, NoticeCallbackResult error) {
        // Only callback passing showMessage true, so a successful refresh may chain an
        // unread-count check.
        if (result) {
            NoticeManager.handleNoticeResult(true, error);
        }
    }
}
