package jp.quatenex.line.android;

import android.content.Intent;

import jp.quatenex.line.android.common.AppContext;
import unnamed.BroadcastUtil;
import unnamed.NoticeListener;

final class AppLinkClickHandler implements NoticeListener {
    AppLinkClickHandler() {
    }

    @Override
    public final void onShowBanner() {
    }

    /**
     * Turns the clicked link into a broadcast for handleAppLink. This action string must match the
     * one handleAppLink checks.
     */
    @Override
    public final void onReceiveAppLink(String url) {
        Intent intent = new Intent("jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK");
        intent.putExtra("appLinkUrl", url);
        BroadcastUtil.sendBroadcast(AppContext.getContext(), intent);
    }
}
