/*
 * Update button for a cancelable update dialog. It runs the base bookkeeping first, removing the
 * notice and showing the next one, then opens the market URL, falling back to the link URL in a
 * browser if the market launch fails.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

import unnamed.LinkLauncher;
import unnamed.NotificationDto;

final class UpdateLinkClickListener extends BaseNoticeClickListener {

    final    NoticeNotificationActivity activity3;


    public UpdateLinkClickListener(NoticeNotificationActivity activity, NotificationDto notice) {
        super(activity, notice);
        
        this.activity3 = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        final String linkUrl = notice.getLinkUrl();
        final String marketUrl = notice.getMarketUrl();
        
        NoticeNotificationActivity.logger.debug("UpdateLinkButtonClickListener linkUrl:" + linkUrl + " marketUrl:" + marketUrl);
        
        final boolean successMarket = LinkLauncher.openMarket(NoticeManager.getActivity(), marketUrl);
        // Unlike ForceUpdateLinkClickListener, there is no switch to the market URL when linkUrl
        // is empty.
        if (successMarket == false) {
            LinkLauncher.openBrowser(NoticeManager.getActivity(), linkUrl);
        }
    }
}
