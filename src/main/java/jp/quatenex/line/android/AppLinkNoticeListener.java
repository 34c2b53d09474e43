/*
 * Turns an app-link click from a notice into an app-wide broadcast that carries the clicked URL
 * under the extra key "appLinkUrl"; received banners are ignored.
 */
package jp.quatenex.line.android;

import android.content.Intent;

import jp.quatenex.line.android.common.ApplicationHolder;
import unnamed.Banner;
import unnamed.BroadcastUtil;
import unnamed.NoticeListener;

final class AppLinkNoticeListener implements NoticeListener
{

    @Override
    public final void onBannerReceived(Banner banner)
    {
    }

    @Override
    public final void onAppLinkClicked(String appLinkUrl)
    {
        // Receivers match on this exact action string, spelling included, so changing it cuts off
        // every listener registered for it.
        BroadcastUtil.sendBroadcast(ApplicationHolder.getApplication(), new Intent("jp.quatenex.line.android.activity.popupnotice.MyNoticeShowingActivity.CLIKC_APPLINK").putExtra("appLinkUrl", appLinkUrl));
    }
}
