package jp.quatenex.common.android.notice.notification.view;

public interface EventPageListener {
    void onClose();
}
