package unnamed;

import android.content.Context;
import android.content.Intent;
import com.linecorp.lineat.android.ResultLatch;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

/**
 * The account business object: launch state, sign-in, sign-out, registration and account
 * switching. Each call that does work returns the AccountSession handle of its task.
 */
public interface AccountService {
    AccountSession loadLaunchState(Intent intent, boolean flag, String value);

    AccountSession initAccount(String mid);

    AccountSession login(String accessToken);

    AccountSession logout();

    AccountSession logout(boolean ignoreServerErrors, boolean redirectToLogin);

    AccountSession launchAccount(String mid, Context context);

    AccountSession prepareToRegister();

    AccountSession registerAccount(String name, String description, LineAtAccountCategory lineAtAccountCategory, LineAtAccountCategory lineAtAccountCategory2, String first, String second, boolean flag);

    AccountSession loadAccountInfo();

    AccountSession syncAccountList();

    AccountSession getAccountList();

    AccountSession loadFirstId();

    String getTicketId();

    boolean saveTicketId(String ticketId);

    AccountSession loadInviteUrl();

    void refreshSession() throws ClientException, RemoteServiceException, ServiceException;

    void resetSession();

    AccountSession updateAccount(String key, String value);

    void clearLastSyncedTime(String mid);

    void saveAuthECode(String mid, String code, long receivedTime);

    void updateSession(String key, String value);

    void saveResultCode(String mid, ServiceErrorCode errorCode2, long ep);

    void saveObst(String mid, String obst);

    AccountSession loadMyProfile();

    String getCurrentMid();

    String getCountryCode();

    String getAccessToken();

    /** The persisted object storage token of the current account. */
    String getObsToken();

    MyProfile getAccountDetails();

    void bootstrapAccount(String mid);

    AccountSession switchAccount(String mid, boolean flag);

    void initProvider(ResultLatch config);

    AccountProvider getAccountProvider();
}
