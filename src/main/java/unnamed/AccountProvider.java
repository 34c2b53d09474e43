package unnamed;

import jp.quatenex.line.android.DownloadListener;
import jp.quatenex.line.android.obs.service.OBSDownloadRequest;

/**
 * The signed-in session of this process (AccountProviderImpl): the user's mid, tokens and profile,
 * and the state notifications and downloads depend on.
 */
public interface AccountProvider {
    void start();

    String getMid();

    String getAccessToken();

    String getCountryCode();

    MyProfile getSession();

    void awaitResult() throws LineAtException;

    void setAccessToken(String s);

    boolean isTokenFresh(String s);

    boolean matchesAccessToken(String s);

    void setPushToken(String pushToken);

    int getFailureCount();

    int incrementFailureCount();

    boolean shouldShowNotification();

    boolean isKeyguardRestricted();

    boolean isScreenOn();

    void download(OBSDownloadRequest obsDownloadRequest, DownloadListener downloadListener);

    void finish(OBSDownloadRequest obsDownloadRequest);
}
