/*
 * Passes notices on to NoticeHandler with the flag set to false, but only when the received flag
 * is true; otherwise it drops them.
 */
package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeInfo;

final class OffCallbackIfTrue implements NoticeCallback
{

    OffCallbackIfTrue()
    {
    }

    @Override
    public final void onNotices(boolean flag, NoticeInfo noticeinfo)
    {
        if (flag)
            jp.quatenex.line.android.NoticeHandler.handleNotices(false, noticeinfo);
    }
}
