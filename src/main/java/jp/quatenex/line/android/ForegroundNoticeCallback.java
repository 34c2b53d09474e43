package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeCallbackResult;

final class ForegroundNoticeCallback implements NoticeCallback {
    ForegroundNoticeCallback() {
    }

    @Override
    public final void onResult(boolean success, NoticeCallbackResult result) {
        // Failed results are dropped, and a successful one never asks for a follow-up refresh.
        if (success) {
            LineAtNoticeManager.handleNoticeResult(false, result);
        }
    }
}
