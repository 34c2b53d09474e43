package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeCallbackResult;

final class UnreadCountCallback implements NoticeCallback {
    @Override
    public final void onResult(boolean result, NoticeCallbackResult error) {
        // Handles the result even when the check failed, so its data must still be a NoticeData.
        NoticeManager.handleNoticeResult(false, error);
    }
}
