/*
 * Go-link button. It first does the base bookkeeping (dismiss, mark shown, remove, show next),
 * then tries to open the notice's link URL through a chain of launchers, each tried only if the
 * one before reported failure.
 */
package jp.quatenex.common.android.notice.notification;

import android.content.DialogInterface;

import unnamed.LinkLauncher;
import unnamed.NotificationDto;
import unnamed.CommonsLangStringUtils;

final class NormalLinkClickListener extends BaseNoticeClickListener {

    final    NoticeNotificationActivity activity2;

    public NormalLinkClickListener(NoticeNotificationActivity a, NotificationDto notice) {
        super(a, notice);
      activity2 = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Base handling comes first, so the next notice may already be showing when the link
        // opens.
        super.onClick(dialog, which);

        String url = notice.getLinkUrl();

        NoticeNotificationActivity.logger.debug("NormalLinkButton url -> " + url);
        
        // Order is YouTube, then in-client, then the default handler; an empty URL opens nothing.
        if (CommonsLangStringUtils.isEmpty(url) == false) {
            final boolean successYoutube = LinkLauncher.openYoutube(NoticeManager.getActivity(), url);

            if (successYoutube == false) {
                final boolean successClient = LinkLauncher.openInClient(NoticeManager.getActivity(), url);

                if (successClient == false) {
                    LinkLauncher.openDefault(url);
                }
            }
        }
    }
}
