/*
 * Passes notices on to NoticeHandler with the flag set to true, but only when the received flag is
 * true; a false flag drops them.
 */
package jp.quatenex.line.android;

import unnamed.NoticeCallback;
import unnamed.NoticeInfo;

final class OnCallbackIfTrue implements NoticeCallback
{

    OnCallbackIfTrue()
    {
    }

    @Override
    public final void onNotices(boolean flag, NoticeInfo noticeinfo)
    {
        if (flag)
            jp.quatenex.line.android.NoticeHandler.handleNotices(true, noticeinfo);
    }
}
