/*
 * Passes every notice result on to NoticeHandler with the flag set to false, whatever flag it
 * received.
 */
package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeInfo;

final class OffCallback implements NoticeCallback
{

    OffCallback()
    {
    }

    @Override
    public final void onNotices(boolean flag, NoticeInfo noticeinfo)
    {
        jp.quatenex.line.android.NoticeHandler.handleNotices(false, noticeinfo);
    }
}
