package jp.quatenex.line.android;

import android.content.Intent;

import jp.quatenex.line.android.common.ContextHolder;

import unnamed.BroadcastUtil;
import unnamed.NoticeListener;

/**
 * Re-sends SDK app-link clicks as a local broadcast. The action string must match the one
 * handleAppLinkClick compares against, spelling included.
 */
final class AppLinkListener implements NoticeListener {
    @Override
    public final void onReceiveAppLink(String url) {
        BroadcastUtil.sendBroadcast(ContextHolder.getContext(),
                new Intent("jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK")
                        .putExtra("appLinkUrl", url));
    }

    /**
     * Other notice events are ignored.
     */
    @Override
    public final void onShowBanner() {
    }
}
