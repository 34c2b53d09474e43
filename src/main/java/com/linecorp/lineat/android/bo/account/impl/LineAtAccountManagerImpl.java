/*
 * Implements the account-manager interface across several app processes. Each method that returns
 * an ObservableResult builds a task, submits it and returns that same task, so the caller observes
 * the work it queued. Plain execute() goes through the ExecutorRunner built on the default
 * executor. The two logout calls share one lazily created single-thread executor, account
 * switching uses the secondary executor, and fetchAccountList uses the BASEACTIVITY executor.
 * Synchronous getters read the session AccountCore (guarded by sessionLock, replaced by
 * clearAccount) in the main process, and remoteService (set by storeAccountData) elsewhere. The
 * credential writers update the live AccountCore when the account process holds the same account,
 * and otherwise update that account's COMMON_MAIN row.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.Context;

import com.linecorp.lineat.android.LineAtProcessHelper;
import com.linecorp.lineat.android.StartupGate;
import com.linecorp.lineat.android.activity.account.LogoutLineAppIntentService;
import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeInfo;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;
import com.linecorp.lineat.android.nw.cms.model.LineAtPrepareToRegisterInfo;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jp.quatenex.line.android.common.AppContextProvider;
import jp.quatenex.line.android.util.ExecutorType;
import jp.quatenex.line.android.util.TaskExecutors;
import unnamed.AccountCursor;
import unnamed.AccountDao;
import unnamed.AccountTable;
import unnamed.AppStateStore;
import unnamed.Condition;
import unnamed.DatabaseManager;
import unnamed.DatabaseType;
import unnamed.CmsErrorType;
import unnamed.ExecutorRunner;
import unnamed.LineAtAccountManager;
import unnamed.LineAtAccountResult;
import unnamed.LineAtLaunchInfo;
import unnamed.LineAtOptions;
import unnamed.LineAtPreferenceKey;
import unnamed.LineAtSwitchAccountInfo;
import unnamed.MessageSender;
import unnamed.NetworkException;
import unnamed.ObsDownloadManager;
import unnamed.ObservableResult;
import unnamed.ProfileModel;
import unnamed.PushServiceType;
import unnamed.ServiceException;
import unnamed.ServiceLocator;
import unnamed.SecurityInfo;
import unnamed.SessionCache;
import unnamed.StringUtils;
import unnamed.UserLocaleInfo;
import unnamed.WrapperException;
import unnamed.AppSchedulers;
import io.reactivex.Observable;

public final class LineAtAccountManagerImpl extends ExecutorRunner implements LineAtAccountManager {

    /**
     * Created on first use by getSerialExecutor(). It is volatile so the unlocked read in that
     * method sees a fully published executor.
     */
    private volatile Executor serialExecutor = null;

    /**
     * Guards only the reads and writes of session. Callers copy the reference under this lock and
     * call into the AccountCore after releasing it, so no core call runs while the lock is held.
     */
    private final Object sessionLock = new Object();
    /**
     * Main-process account state. It is null until clearAccount gets a non-empty id, and is reset
     * to null when clearAccount gets an empty one.
     */
    private AccountCore session;

    /**
     * Null until storeAccountData assigns an AccountFacade. The account-process branches cast it
     * to AccountFacade, and the non-main getters throw WrapperException while it is null.
     */
    ObsDownloadManager remoteService;

    /**
     * Used only by setAccountVisible.
     */
    private Executor queryExecutor;

    public LineAtAccountManagerImpl() {
        // The default executor goes to ExecutorRunner, and the plain execute(task) calls below go
        // through that runner.
        super(TaskExecutors.getDefaultExecutor());
        queryExecutor = TaskExecutors.getSecondaryExecutor();
    }

    @Override
    public ObservableResult<LineAtLaunchInfo> handleUrlScheme(final UrlSchemeInfo schemeInfo) {
        // The task is also the returned ObservableResult, so the caller observes the very object
        // that was queued.
        AccountStateTask task = new AccountStateTask(schemeInfo);
        execute(task);
        return task;
    }

    @Override
    public ObservableResult<Void> removeAccount(final String accountId) {
        ProfileInitTask task = new ProfileInitTask(accountId);
        execute(task);
        return task;
    }

    @Override
    public void initialize(Context context) {
        // Only starts LogoutLineAppIntentService with both flags true, and returns without waiting
        // for it.
        context.startService(LogoutLineAppIntentService.createIntent(context, true, true));
    }

    @Override
    @Deprecated
    public ObservableResult<Void> unlink() {
        // Same as setNotificationFlags(true, true): local data is cleared and registration is not
        // kept.
        return setNotificationFlags(true, true);
    }

    @Override
    @Deprecated
    public ObservableResult<Void> setNotificationFlags(boolean isClearData, boolean isGoToRegist) {
        LogoutWaitTask task = new LogoutWaitTask();

        // The two flags map onto the task in opposite senses. isClearData true turns clearing on,
        // while isGoToRegist false turns keeping registration on. For example, (false, false) only
        // keeps registration.
        if (isClearData) {
            task.setClearLocalData();
        }

        if (!isGoToRegist) {
            task.setKeepRegistration();
        }

        // Runs on the shared single-thread executor, as initializeAccount does, so these logout
        // tasks run one at a time in the order they were submitted.
        executeTask(task, getSerialExecutor());
        return task;
    }

    @Override
    public ObservableResult<Void> initializeAccount(String accountId, Context context) {
        LogoutTask task = new LogoutTask(accountId, context);
        executeTask(task, getSerialExecutor());
        return task;
    }

    /** Returns an executor for logout tasks. */
    private Executor getSerialExecutor() {
        // The unlocked check skips synchronization once the executor exists. The second check
        // inside the lock stops two racing first callers from each creating one.
        if (serialExecutor == null) {
            synchronized(this) {
                if (serialExecutor == null) {
                    serialExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return serialExecutor;
    }

    @Override
    public ObservableResult<LineAtPrepareToRegisterInfo> fetchPrepareInfo() {
        RegisterInfoTask task = new RegisterInfoTask();
        execute(task);
        return task;
    }

    @Override
    public Observable<LineAtPrepareToRegisterInfo> observePrepareInfo() {
        // fromCallable defers the fetch until subscription. With no subscribeOn here, the fetch
        // runs on the subscribing thread.
        return Observable.fromCallable(new RegisterInfoFetcher(this));
    }

    @Override
    public ObservableResult<LineAtAccountResult> registerAccount(String name,
                                                                 String providerId,
                                                                 LineAtAccountCategory userCategory,
                                                                 LineAtAccountCategory companyCategory,
                                                                 String referralCode,
                                                                 String email,
                                                                 boolean isAgeCheckCompleted,
                                                                 boolean isSmsOptIn) {
        RegisterAccountTask task = new RegisterAccountTask(name, providerId, userCategory, companyCategory,
                referralCode, email, isAgeCheckCompleted, isSmsOptIn);
        execute(task);
        return task;
    }

    @Override
    public ObservableResult<AccountCursor> queryAccounts() {
        AccountCursorTask task = new AccountCursorTask();
        execute(task);
        return task;
    }

    @Override
    public ObservableResult<Void> updateOptions(LineAtOptions options) {
        SyncAccountListTask task = new SyncAccountListTask();
        // A null options, or one with enabled false, leaves the task as built. Only enabled true
        // calls setOnlyEnabled().
        if (options != null && options.enabled) {
            task.setOnlyEnabled();
        }
        execute(task);
        return task;
    }

    @Override
    public ObservableResult<String> fetchAccountId() {
        FirstAccountMidTask task = new FirstAccountMidTask(this);
        execute(task);
        return task;
    }

    @Override
    public String getCurrentAccountId() throws ServiceException, NetworkException {
        String id;
        // A non-empty ticket ID already in preferences wins. Otherwise the ID is read from the
        // sender's SecurityInfo and written back through isAccountValid, so the next call finds
        // it; that method's boolean is ignored. With no SecurityInfo the result is null.
        if (!StringUtils.isEmpty(id = ServiceLocator.getPreferences().getString(LineAtPreferenceKey.TICKET_ID))) {
            return id;  // present ticket ID.
        }
        SecurityInfo sec = MessageSender.getInstance().getSecurityInfo();

        if (sec != null) {
            isAccountValid(id = sec.ticketId);
            return id;
        } else {
            return null;
        }
    }

    @Override
    public boolean isAccountValid(String accessToken) {
        // Returns true once the value is stored under TICKET_ID, and false only when that write
        // throws.
        try {
            ServiceLocator.getPreferences().putString(LineAtPreferenceKey.TICKET_ID, accessToken);
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    @Override
    public ObservableResult<String> fetchMid() {
        InviteUrlTask task = new InviteUrlTask(this);
        execute(task);
        return task;
    }

    @Override
    public void refreshAccount() throws ServiceException, NetworkException {
        // Outside the account process this method does nothing. ensureInitialized() has to run
        // before core.store is used, and a WrapperException is rethrown unchecked.
        if (LineAtProcessHelper.isAccountProcess()) {
            // The cast needs remoteService to be the AccountFacade set by storeAccountData. A null
            // value fails when dm.core is read.
            AccountFacade dm = (AccountFacade)remoteService;
            try {
                AccountCore core = dm.core;
                core.ensureInitialized();
                core.store.refresh();
            } catch (WrapperException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void clearCache() {
        // Uses the same process gate and initialization order as refreshAccount, then clears the
        // store's cache.
        if (LineAtProcessHelper.isAccountProcess()) {
            AccountFacade dm = (AccountFacade)remoteService;
            try {
                AccountCore core = dm.core;
                core.ensureInitialized();
                core.store.clearCache();
            } catch (WrapperException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public ObservableResult<Void> renameAccount(String accountId, String accessToken) {
        String.format("AccountManager.notifyLineAtAccessTokenChanged() mid=%s , new-access-token=%s",
                accountId, accessToken);

        UpdateAccessTokenTask task = new UpdateAccessTokenTask(accountId, accessToken);
        execute(task);
        return task;
    }

    @Override
    public void deleteAccount(String accountId) {
        // handled becomes true only in the account process, when its current account name equals
        // accountId. In that case the live core resets the account, and SessionCache is
        // invalidated in finally even if the reset throws.
        boolean handled = false;

        if (LineAtProcessHelper.isAccountProcess()) {
            String deleteMid;
            try {
                deleteMid = ServiceLocator.getAccountManager().getAccountName();
            } catch (WrapperException e) {
                throw new IllegalStateException(e);
            }
            if (deleteMid != null && deleteMid.equals(accountId)) {
                AccountFacade dm = (AccountFacade) remoteService;
                try {
                    dm.core.resetAccount(accountId, null);
                } catch (WrapperException e) {
                    throw new IllegalStateException(e);
                } finally {
                    SessionCache.getInstance().invalidate();
                }
                handled = true;
            }
        }

        // Any other account, or any other process, has its COMMON_MAIN row updated instead, with
        // the eat and obst columns set to null.
        if (!handled) {
            List<Condition> cn = Condition.newBuilder()
                    .add(AccountTable.eatColumn, null)
                    .add(AccountTable.obstColumn, null).build();
            AccountDao.getInstance().update(
                    DatabaseManager.getWritableDatabase(DatabaseType.COMMON_MAIN), accountId, cn);
        }
    }

    @Override
    public void saveAccountToken(String accountId, String accessToken, long expirationTime) {
        // Routed like deleteAccount: the live store takes the token when this process holds
        // accountId, and the database row for accountId takes it otherwise.
        boolean isAccountProcess = false;
        if (LineAtProcessHelper.isAccountProcess()) {
            String mid;
            try {
                mid = ServiceLocator.getAccountManager().getAccountName();
            } catch (WrapperException e) {
                throw new IllegalStateException(e);
            }
            if (mid != null && mid.equals(accountId)) {
                AccountFacade dm = (AccountFacade)remoteService;
                try {
                    AccountCore core = dm.core;
                    core.ensureInitialized();
                    core.store.saveToken(accessToken, expirationTime);
                } catch (WrapperException e) {
                    throw new IllegalStateException(e);
                }
                isAccountProcess = true;
            }
        }
        if (!isAccountProcess) {
            // Writes the token to the atCc column and the expiry, boxed as a Long, to the cccEtime
            // column.
            List<Condition> cn = Condition.newBuilder()
                    .add(AccountTable.atCcColumn, accessToken)
                    .add(AccountTable.cccEtimeColumn, Long.valueOf(expirationTime)).build();
            AccountDao.getInstance().update(
                    DatabaseManager.getWritableDatabase(DatabaseType.COMMON_MAIN), accountId, cn);
        }
    }

    @Override
    public void saveSyncState(String accountId, CmsErrorType err, long time) {
        boolean isAccountProcess = false;
        int errCode;
        // A null error is recorded as code -1, and any other error as its getValue(). The same
        // code feeds both the live store and the database path.
        if (err == null) {
            errCode = -1;
        } else {
            errCode = err.getValue();
        }
        if (LineAtProcessHelper.isAccountProcess()) {
            String mid;
            try {
                mid = ServiceLocator.getAccountManager().getAccountName();
            } catch (WrapperException e) {
                throw new IllegalStateException(e);
            }
            if (mid != null && mid.equals(accountId)) {
                AccountFacade dm = (AccountFacade)remoteService;
                try {
                    AccountCore core = dm.core;
                    core.ensureInitialized();
                    core.store.saveAuthError(errCode, time);
                } catch (WrapperException e) {
                    throw new IllegalStateException(e);
                }
                isAccountProcess = true;
            }
        }
        if (!isAccountProcess) {
            // The time and code are stored side by side. For example, err null at time 1000 writes
            // 1000 and -1.
            List<Condition> cn = Condition.newBuilder()
                    .add(AccountTable.authEReceivedTimeColumn, Long.valueOf(time))
                    .add(AccountTable.authECodeColumn, Integer.valueOf(errCode)).build();
            AccountDao.getInstance().update(
                    DatabaseManager.getWritableDatabase(DatabaseType.COMMON_MAIN), accountId, cn);
        }
    }

    @Override
    public void storeCredentials
            (String accountId, String token) {
        // Routed like saveAccountToken: saveObsToken on the live store for the current account, or
        // the obst column of the row for accountId otherwise.
        boolean isAccountProcess = false;
        if (LineAtProcessHelper.isAccountProcess()) {
            String mid;
            try {
                mid = ServiceLocator.getAccountManager().getAccountName();
            } catch (WrapperException e) {
                throw new IllegalStateException(e);
            }
            if (mid != null && mid.equals(accountId)) {
                AccountFacade dm = (AccountFacade)remoteService;
                try {
                    AccountCore core = dm.core;
                    core.ensureInitialized();
                    core.store.saveObsToken(token);
                } catch (WrapperException e) {
                    throw new IllegalStateException(e);
                }
                isAccountProcess = true;
            }
        }
        if (!isAccountProcess) {
            List<Condition> cn = Condition.newBuilder()
                    .add(AccountTable.obstColumn, token).build();
            AccountDao.getInstance().update(
                    DatabaseManager.getWritableDatabase(DatabaseType.COMMON_MAIN), accountId, cn);
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Throws IllegalStateException outside the main process. The result is whether AccountDao
        // finds a COMMON_MAIN row matching a condition on the eat column with a null value.
        if (!LineAtProcessHelper.isMainProcess()) {
            throw new IllegalStateException(
                    "This method should be invoked only on the main process.");
        }
        return AccountDao.getInstance().exists(
                DatabaseManager.getWritableDatabase(DatabaseType.COMMON_MAIN),
                Condition.newBuilder().add(AccountTable.eatColumn, null).build());
    }

    @Override
    public ObservableResult<UserLocaleInfo> fetchAccountList() {
        PrepareRegisterInfoTask task = new PrepareRegisterInfoTask();
        // Unlike the plain execute() calls, this one runs on the BASEACTIVITY executor.
        executeTask(task, TaskExecutors.getExecutor(ExecutorType.BASEACTIVITY));
        return task;
    }

    @Override
    public String getAccountName() throws WrapperException {
        String v;
        // The main process reads the session's mid, which is null with no session. Any other
        // process needs remoteService and answers with its getLocalPath().
        if (LineAtProcessHelper.isMainProcess()) {
           v = getSessionMid();
        } else {
            if (remoteService == null) {
                throw new WrapperException();
            }
            v = remoteService.getLocalPath();
        }
        return v;
    }

    @Override
    public String getAccountStatus() throws WrapperException {
        String v;
        // Same split as getAccountName: the session's getNotificationToken() in the main process,
        // or remoteService.getCachePath() elsewhere.
        if (LineAtProcessHelper.isMainProcess()) {
            v = getSessionAccessToken();
        } else {
            if (remoteService == null) {
                throw new WrapperException();
            }
            v = remoteService.getCachePath();
        }
        return v;
    }

    @Override
    public String getAccountType() throws WrapperException {
        String v;
        // Same split: the session's getUserId() in the main process, or
        // remoteService.getTempPath() elsewhere.
        if (LineAtProcessHelper.isMainProcess()) {
            v = getSessionSecret();
        } else {
            if (remoteService == null) {
                throw new WrapperException();
            }
            v = remoteService.getTempPath();
        }
        return v;
    }


    @Override
    public ProfileModel getAccountInfo() throws WrapperException {
        ProfileModel v;
        // Same split: the session's getAccount() in the main process, or
        // remoteService.getDownloadStatus() elsewhere.
        if (LineAtProcessHelper.isMainProcess()) {
            v = getSessionProfile();
        } else {
            if (remoteService == null) {
                throw new WrapperException();
            }
            v = remoteService.getDownloadStatus();
        }
        return v;
    }

    @Override
    public void clearAccount(String accountId) throws Throwable {

        // Global state is wiped before the session swap, so this reset also happens for an empty
        // accountId, which then only clears the session.
        AppStateStore.getInstance().reset();
        ServiceLocator.getPreferences().clear();
        SessionCache.getInstance().clear();

        AccountCore h = null;
        // The new core is published to session before run() finishes, so a concurrent getter may
        // reach it while it is still initializing.
        synchronized(sessionLock) {
            if (StringUtils.isEmpty(accountId)) {
                session = null;
            } else {
                session = h = new AccountCore(accountId);
            }
        }
        // run() executes on the caller's thread, outside the lock. Any recorded initialization
        // error is rethrown, and the core stays installed as session.
        if (h != null) {
            h.run();
            Throwable err = h.getInitError();
            if (err != null) throw err;
        }
    }

    /**
     * Copies the session reference under the lock, then asks the core outside it, returning null
     * when no session is set. The next three helpers follow the same pattern.
     */
    private String getSessionMid() throws WrapperException {
        AccountCore h;
        synchronized(sessionLock) {
            h = session;
        }
        if (h == null) {
            return null;
        } else {
            return h.getMid();
        }
    }

    private String getSessionAccessToken() throws WrapperException {
        AccountCore h;
        synchronized(sessionLock) {
            h = session;
        }
        if (h == null) {
            return null;
        } else {
            return h.getNotificationToken();
        }
    }

    private String getSessionSecret() throws WrapperException {
        AccountCore h;
        synchronized(sessionLock) {
            h = session;
        }
        if (h == null) {
            return null;
        } else {
            return h.getUserId();
        }
    }

    private ProfileModel getSessionProfile() throws WrapperException {
        AccountCore h;
        synchronized(sessionLock) {
            h = session;
        }
        if (h == null) {
            return null;
        } else {
            return h.getAccount();
        }
    }

    @Override
    public ObservableResult<LineAtSwitchAccountInfo> setAccountVisible(String accountId, boolean isVisible) {
        // A null or empty id is rejected before any task is created.
        if (StringUtils.isEmpty(accountId)) {
            throw new IllegalArgumentException("mid is null.");
        }

        SwitchAccountTask task = new SwitchAccountTask(accountId, isVisible);
        executeTask(task, queryExecutor);
        return task;
    }

    @Override
    public void storeAccountData(String accountId, StartupGate startupGate) {
        // Each call replaces remoteService with a new AccountFacade built on the application
        // context.
        remoteService = new AccountFacade(AppContextProvider.getContext(), accountId, startupGate);
    }

    @Override
    public boolean isPremium() {
        // True exactly when storeAccountData has assigned remoteService.
        return remoteService != null;
    }

    @Override
    public ObsDownloadManager getDownloadService() {
        return remoteService;
    }

    @Override
    public ObservableResult<String> fetchAccountName(String accountId) {
        AccountNameTask task = new AccountNameTask(accountId);
        execute(task);
        return task;
    }

    @Override
    public ObservableResult<Void> selectAccountWithName(PushServiceType pushServiceType, String user) {
        SetAccountTypeTask task = new SetAccountTypeTask(pushServiceType, user);
        execute(task);
        return task;
    }

    @Override
    public ObservableResult<Void> selectAccount(PushServiceType pushServiceType) {
        ClearAccountTypeTask task = new ClearAccountTypeTask(pushServiceType);
        execute(task);
        return task;
    }

    @Override
    public ObservableResult<Void> deactivateAccount(String accountId) {
        SyncLastRevisionTask task = new SyncLastRevisionTask(accountId);
        execute(task);
        return task;
    }

    @Override
    public Observable<ProfileModel> observeAccountInfo() {
        // Throws before building the stream unless in the account process. On subscription,
        // AwaitAccountCallable runs on the background scheduler, away from the subscriber's
        // thread.
        if (!LineAtProcessHelper.isAccountProcess()) {
            throw new IllegalStateException(
                    "getLineAtProfileObservable() is allowed to be invoked only on the ':account' process.");
        }
        return Observable.fromCallable(new AwaitAccountCallable(this)).subscribeOn(AppSchedulers.background());
    }
}
