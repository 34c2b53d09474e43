package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeCallbackResult;

final class PeriodicNoticeCallback implements NoticeCallback {
    PeriodicNoticeCallback() {
    }

    @Override
    public final void onResult(boolean success, NoticeCallbackResult result) {
        // Unlike the other callbacks, this one passes the result on without checking success.
        LineAtNoticeManager.handleNoticeResult(false, result);
    }
}
