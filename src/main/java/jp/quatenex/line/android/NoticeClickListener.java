/*
 * Ignores generic notice events and rebroadcasts each app-link click as an Intent carrying the
 * clicked URL under the extra "appLinkUrl", sent through the application context.
 */
package jp.quatenex.line.android;

import android.content.Intent;

import jp.quatenex.line.android.common.AppContextProvider;

import unnamed.BroadcastUtil;
import unnamed.NoticeEvent;
import unnamed.NoticeEventListener;

final class NoticeClickListener
    implements NoticeEventListener
{
    @Override
    public final void onNoticeEvent(NoticeEvent paramNoticeEvent)
    {
    }

    @Override
    public final void onAppLinkClicked(String paramString)
    {
        BroadcastUtil.sendBroadcast(AppContextProvider.getContext(), new Intent("jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK").putExtra("appLinkUrl", paramString));
    }
}
