/*
 * Update button for a force-update dialog. It tries the market URL first and falls back to a
 * browser, then moves the task to the back instead of showing the next notice. The notice is not
 * removed from the shared list here, so it stays queued for the next time the activity resumes.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

import unnamed.LinkLauncher;
import unnamed.NotificationDto;
import unnamed.CommonsLangStringUtils;

final class ForceUpdateLinkClickListener implements DialogInterface.OnClickListener {

    final    NoticeNotificationActivity activity;

    private NotificationDto notice;    


    public ForceUpdateLinkClickListener(NoticeNotificationActivity activity, NotificationDto notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        final String linkUrl = notice.getLinkUrl();
        final String marketUrl = notice.getMarketUrl();
        
        NoticeNotificationActivity.logger.debug("ForceUpdateLinkButtonListener linkUrl:" + linkUrl + " market:" + marketUrl);
        
        final boolean successMarket = LinkLauncher.openMarket(NoticeManager.getActivity(), marketUrl);
        // Browser fallback uses linkUrl, or marketUrl when linkUrl is empty, so a notice with only
        // a market URL still opens something.
        if (!successMarket) {
            String url = linkUrl;
            if (CommonsLangStringUtils.isEmpty(url)) {
                url = marketUrl;
            }

            LinkLauncher.openBrowser(NoticeManager.getActivity(), url);
        }

        // Runs whether or not any link opened.
        activity.moveTaskToBack(true);
    }
}
