package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeCallbackResult;

final class BackgroundNoticeCallback implements NoticeCallback {
    BackgroundNoticeCallback() {
    }

    @Override
    public final void onResult(boolean success, NoticeCallbackResult result) {
        // This is the only callback that asks for a follow-up refresh after success.
        if (success) {
            LineAtNoticeManager.handleNoticeResult(true, result);
        }
    }
}
