/*
 * Passes a notice response to NoticeManager.handleNoticeResponse with true as the first argument,
 * only when the boolean argument is true; otherwise it drops it.
 */
package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeResponse;
import unnamed.NoticeResult;

final class ForcedNoticeCallback
    implements NoticeCallback<NoticeResult>
{
    @Override
    public final void onResponse(boolean paramBoolean, NoticeResponse<NoticeResult> paramNoticeResponse)
    {
        if (paramBoolean)
            NoticeManager.handleNoticeResponse(true, paramNoticeResponse);
    }
}
