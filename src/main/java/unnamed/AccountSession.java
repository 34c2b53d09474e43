package unnamed;

import android.database.DataSetObservable;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeHandler;

/**
 * Handle of a submitted request (see AbstractLineAtTask). request, setCallback and execute are the callers'
 * names for addListener. The static getters are the callers' names for AppContext's services.
 */
public interface AccountSession {

    Object getResult() throws LineAtException;

    void addListener(LineAtTaskListener callback);

    default void request(LineAtTaskListener callback) {
        addListener(callback);
    }

    default void setCallback(LineAtTaskListener callback) {
        addListener(callback);
    }

    default void execute(LineAtTaskListener callback) {
        addListener(callback);
    }

    /** Waits for the result; a failure is thrown as the LineAtException it ended with. */
    default Object await() throws LineAtException {
        return getResult();
    }

    static AppContext getInstance() {
        return AppContext.getInstance();
    }

    static SettingsStore getSettings() {
        return AppContext.getSettings();
    }

    static AppSettingsStore getAppSettings() {
        return AppContext.getAppSettings();
    }

    static AccountService getAccountService() {
        return AppContext.getAccountService();
    }

    static AnalyticsTracker getTracker() {
        return AppContext.getTracker();
    }

    static UrlSchemeHandler getUrlSchemeService() {
        return AppContext.getUrlSchemeService();
    }

    static DataSetObservable getAccountListNotifier() {
        return ServiceLocator.accountListNotifier;
    }

    static ProfileImageService getProfileService() {
        return ServiceLocator.profileImageService;
    }

    static AuthSession getSession() {
        return AppContext.getSession();
    }
}
