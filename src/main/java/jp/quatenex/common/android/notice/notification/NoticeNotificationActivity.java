/*
 * Shows queued notices one at a time from the shared NotificationStore list, as a full-screen
 * page, a banner callback or an alert dialog chosen by each notice's type. The list acts as the
 * queue: showNextNotice picks the first notice the display filter allows and finishes the activity
 * when none is left, and the usual close paths mark the notice shown, remove it and call
 * showNextNotice again. Force-update, maintenance and some button handlers instead move the task
 * to the back and leave the notice queued. Lifecycle methods keep NoticeManager's current activity
 * and resumed flag in step, which NotificationTask reads before launching this activity.
 */
package jp.quatenex.common.android.notice.notification;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

import jp.quatenex.common.android.notice.notification.view.AlertDialogWrapper;
import jp.quatenex.common.android.notice.notification.view.EventPageBaseView;
import jp.quatenex.common.android.notice.notification.view.EventPageView;
import jp.quatenex.common.android.notice.notification.view.NoticeDialogBuilder;

import unnamed.NoticeAppConfig;
import unnamed.NoticeListener;
import unnamed.NoticeLogger;
import unnamed.NoticeStrings;
import unnamed.NoticeTypeCodec;
import unnamed.NotificationDto;
import unnamed.NoticeDisplayFilter;
import unnamed.NotificationStore;

/**
 * 알림 다이얼로그/페이지를 뛰우는 액티비티
 */
public class NoticeNotificationActivity extends Activity {
    
    /**
     * Package-visible so the listener classes can log through the same logger.
     */
    static NoticeLogger logger = new NoticeLogger("LAN-Activity");
    
    /**
     * The notice last picked by showNextNotice; closeCurrentNotice uses it to drop a page notice.
     */
    private NotificationDto currentNotice = null;
    private Dialog noticeDialog = null;
    private EventPageBaseView eventPageView = null;
    /**
     * True only when onResume found NoticeManager not resumed, meaning the activity came back
     * after onPause rather than being freshly created; updateNotifications polls only in that
     * case.
     */
    private boolean isShowingResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("NoticeNotificationActivity onCreate");

        // Set before the first onResume, so that first resume is not treated as a return from the
        // background.
        NoticeManager.setResumed(true);
        NoticeManager.setActivity(this);
        
        // 스크린 방향을 강제할 경우
        if (NoticeConfig.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(NoticeConfig.getRequestedOrientation());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        logger.debug("NoticeNotificationActivity onResume");
        
        // Example: onCreate then onResume finds the flag already true and changes nothing; onPause
        // then onResume finds it false, sets it again and marks isShowingResumed.
        if (NoticeManager.isResumed() == false) {
            NoticeManager.setResumed(true);
            isShowingResumed = true;
        }
        
        final List<NotificationDto> noticeList = NotificationStore.getNotices();
        // With nothing queued there is nothing to show, so the activity closes itself.
        if (noticeList == null || noticeList.isEmpty()) {
            finish();
            return;
        }
        logger.debug("onResume noticeList cnt:" + noticeList.size());
        
        showNextNotice();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        logger.debug("NoticeNotificationActivity onPause");

        // Clearing the flag lets the next NotificationTask launch the activity again and marks the
        // next onResume as a return.
        NoticeManager.setResumed(false);
        isShowingResumed = false;
        
        // The dialog is dismissed without any listener bookkeeping, so its notice stays queued and
        // onResume can show it again.
        if (noticeDialog != null && noticeDialog.isShowing()) {
            noticeDialog.dismiss();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        logger.debug("NoticeNotificationActivity onDestroy");

        // Clears the static reference only if it still points here, so a newer instance registered
        // in its own onCreate is kept.
        if (NoticeManager.getActivity() == this) {
            NoticeManager.setActivity(null);
        }
        
        if (eventPageView != null) {
            eventPageView.removeAllViews();
        }
        eventPageView = null;
        noticeDialog = null;
        currentNotice = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        switch (keyCode) {
            // Back is consumed and routed to closeCurrentNotice instead of leaving the activity.
            case KeyEvent.KEYCODE_BACK:
                closeCurrentNotice();
                return true;
        }

        return super.onKeyDown(keyCode, msg);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Synchronized on this activity, like closeCurrentNotice. It finishes when the list is null or
     * empty, or when no notice passes NoticeDisplayFilter.isShowable; otherwise it shows the first
     * one that passes.
     */
    final synchronized void showNextNotice() {
        final List<NotificationDto> noticeList = NotificationStore.getNotices();
        if (noticeList == null || noticeList.isEmpty()) {
            finish();
            return;
        }

        NotificationDto notice = null;

        // First match in list order wins; later notices wait for a later call.
        for (NotificationDto n : noticeList) {
            boolean ok = NoticeDisplayFilter.isShowable(n.getDisplayCondition(), n.getDisplayConditionValue(), 2);
            if (ok == true) {
                notice = n;
                break;
            }
        }
        
        if (notice == null) {
            finish();
            return;
        }

        logger.debug("show notice id:" + notice.getId() + " type:" + NoticeTypeCodec.fromCode(notice.type) + " title:" + notice.getTitle());
        
        currentNotice = notice;
        NoticeTypeCodec type = NoticeTypeCodec.fromCode(notice.type);
        
        switch (type) {
            // Replaces any previous page view, fills the window with a new one and loads the
            // content URL. The notice stays queued until PageEventListener or the back key calls
            // closeCurrentNotice.
            case page:
            {
                if (eventPageView != null) {
                    eventPageView.removeAllViews();
                }
                
                eventPageView = new EventPageView(this);
                eventPageView.setEventListener(new PageEventListener(this));
                RelativeLayout.LayoutParams parentLayoutParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                setContentView(eventPageView, parentLayoutParam);

                eventPageView.load(notice.getContentUrl());
                
                break;
            }
                
            // Banners are not drawn here. The app listener is told, and the notice is marked shown
            // only when a listener exists, but it is removed from the queue either way. The
            // recursive call is allowed under the lock because Java monitors are reentrant.
            case banner:
            {
                NoticeListener listener = NoticeAppConfig.getListener();
                if (listener != null) {
                    listener.onShowBanner();
                    NoticeDisplayFilter.markShown(notice.getId(), notice.isShowAgain());
                }
                
                List<NotificationDto> list = NotificationStore.getNotices();
                list.remove(notice);
                
                showNextNotice();
                break;
            }
                
            default:
            {
                Dialog dialog = null;
                type = NoticeTypeCodec.fromCode(notice.type);
                
                switch (type) {
                    // Buttons depend on getLinkType: 2 gives go-link and close, 3 gives later and
                    // do-not-show, 4 gives all three, and any other value a single OK. Cancelling
                    // goes through DismissCancelListener, so it also advances the queue.
                    case system:
                    {
                        NoticeDialogBuilder builder = createDialogBuilder();
                        builder.setTitle(notice.getTitle());
                        builder.setMessage(notice.getBody());
                        builder.setCancelable(true);
                        
                        if (notice.getLinkType() == 2) {
                            builder.setPositiveButton(NoticeStrings.get("go_link"), new NormalLinkClickListener(this, notice));
                            builder.setNegativeButton(NoticeStrings.get("close"), new BaseNoticeClickListener(this, notice));
                        } else if (notice.getLinkType() == 3) {
                            builder.setPositiveButton(NoticeStrings.get("later"), new BaseNoticeClickListener(this, notice));
                            builder.setNegativeButton(NoticeStrings.get("do_not_show"), new DoNotShowClickListener(this, notice));
                        } else if (notice.getLinkType() == 4) {
                            builder.setPositiveButton(NoticeStrings.get("go_link"), new NormalLinkClickListener(this, notice));
                            builder.setNeutralButton(NoticeStrings.get("later"), new BaseNoticeClickListener(this, notice));
                            builder.setNegativeButton(NoticeStrings.get("do_not_show"), new DoNotShowClickListener(this, notice));
                        } else {
                            builder.setPositiveButton(NoticeStrings.get("ok"), new BaseNoticeClickListener(this, notice));
                        }
                        
                        builder.setOnCancelListener(new DismissCancelListener(this, notice));
                        
                        dialog = builder.create();
                        break;
                    }
                        
                    case update:
                        dialog = createDialog(notice);
                        break;
                        
                    // Force-update and maintenance first call updateNotifications, which starts a
                    // polling task only after a return from the background.
                    case forceupdate:
                        updateNotifications();
                        dialog = createDialog(notice);
                        break;
                        
                    // Maintenance dialogs do not leave the queue through their own handlers:
                    // show-contents (link type 2 only), terminate and cancel all move the task to
                    // the back.
                    case maintenance:
                    {
                        updateNotifications();
                        
                        NoticeDialogBuilder builder = createDialogBuilder();
                        builder.setTitle(notice.getTitle());
                        builder.setMessage(notice.getBody());
                        builder.setCancelable(true);
                        
                        if (notice.getLinkType() == 2) {
                            builder.setPositiveButton(NoticeStrings.get("show_contents"), new ShowContentsClickListener(this, notice));                            
                        }
                        
                        builder.setNegativeButton(NoticeStrings.get("terminate"), new TerminateClickListener(this));                            
                        builder.setOnCancelListener(new FinishOnCancelListener(this));
                        dialog = builder.create();                        
                        break;
                    }
                        
                    default:
                        logger.debug("showPopupNotice unknown type " + type.name());
                        
                        break;
                }
                
                // An unknown type leaves dialog null, and the null check skips showing it.
                this.noticeDialog = dialog;
                if (noticeDialog != null) {
                    noticeDialog.show();
                }        
            }
        }
    }

    /**
     * Called by the back key and by page close. With a page open, it marks currentNotice shown,
     * removes it and tears the view down. With no page open, it only re-runs showNextNotice.
     */
    final synchronized void closeCurrentNotice() {
        if (eventPageView != null) {
            NoticeDisplayFilter.markShown(currentNotice.getId(), currentNotice.isShowAgain());
            
            List<NotificationDto> list = NotificationStore.getNotices();
            list.remove(currentNotice);
            
            eventPageView.setVisibility(View.GONE);
            eventPageView.removeAllViews();
            eventPageView = null;
        }

        showNextNotice();
    }
    
    /**
     * Every dialog in this activity is built through this one factory.
     */
    private NoticeDialogBuilder createDialogBuilder() {
        return new AlertDialogWrapper(this);
    }
    
    /**
     * Polls only when isShowingResumed is set, so a freshly created activity showing these notices
     * does not start polling.
     */
    private void updateNotifications() {
        logger.debug("updateNotifications mIsShowingResumed " + isShowingResumed);
        if (isShowingResumed) {
            NoticeManager.startPolling();
        }
    }
    
    /**
     * Shared by update and force-update. Force-update is not cancelable and gets only the update
     * button, with no cancel listener. Plain update adds later and do-not-show when link type is
     * 2, otherwise a close button, and cancels through DismissCancelListener.
     */
    private Dialog createDialog(NotificationDto notice) {
        NoticeDialogBuilder builder = createDialogBuilder();
        builder.setTitle(notice.getTitle());
        builder.setMessage(notice.getBody());
        
        if (NoticeTypeCodec.fromCode(notice.type) == NoticeTypeCodec.forceupdate) {
            builder.setCancelable(false);
            // ForceUpdateLinkClickListener does not remove the notice, so it remains queued.
            builder.setPositiveButton(NoticeStrings.get("update"), new ForceUpdateLinkClickListener(this, notice));            
        } else {        
            builder.setCancelable(true);
            builder.setPositiveButton(NoticeStrings.get("update"), new UpdateLinkClickListener(this, notice));
            
            if (notice.getLinkType() == 2) {
                builder.setNeutralButton(NoticeStrings.get("later"), new BaseNoticeClickListener(this, notice));
                builder.setNegativeButton(NoticeStrings.get("do_not_show"), new DoNotShowClickListener(this, notice));
            } else {
                builder.setNegativeButton(NoticeStrings.get("close"), new BaseNoticeClickListener(this, notice));
            }
            
            builder.setOnCancelListener(new DismissCancelListener(this, notice));
        }
        
        return builder.create();                    
    }
}
