package unnamed;

import jp.quatenex.line.android.DownloadListener;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

public interface UserSettings {
    void wakeUp();

    String getMid();

    String getAuthKey();

    String getNickname();

    UserProfile getProfile();

    void verifyAccount() throws AccountException;

    void markTicket(String ticketId);

    boolean isTicketValid(String ticketId);

    boolean isCurrentTicket(String ticket);

    void setPendingTicket(String ticket);

    int getCounter();

    int incrementCounter();

    boolean isInForeground();

    boolean isKeyguardLocked();

    boolean isScreenOn();

    void startDownload(OBSDownloadRequest request, DownloadListener listener);

    void cancelDownload(OBSDownloadRequest request);
}
