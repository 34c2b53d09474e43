/*
 * Implements the account service. Most calls wrap their work in a task, submit it and return that
 * task as the AccountSession handle. Logout and launch share one lazily created single-thread
 * executor, account switching uses its own single-thread executor, and the profile load uses a
 * shared executor. The rest use the base class's one-argument submit, whose base was given a
 * cached thread pool. In the account process, the mid, country code, token and profile are read
 * from the active bootstrap. In other processes they come from the provider. In the main process,
 * writes for the current account go through the provider's bootstrap. Other writes go to the
 * common main database.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.Context;
import android.content.Intent;

import com.linecorp.lineat.android.ResultLatch;
import com.linecorp.lineat.android.ProcessUtils;
import com.linecorp.lineat.android.nw.cms.model.LineAtAccountCategory;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;
import jp.quatenex.line.android.util.ExecutorType;
import unnamed.MyProfile;
import unnamed.AccountProvider;
import unnamed.AccountService;
import unnamed.AccountSession;
import unnamed.AccountTable;
import unnamed.AppContext;
import unnamed.AppSettingKey;
import unnamed.BaseSettings;
import unnamed.ChatRecordRepository;
import unnamed.ClientException;
import unnamed.ConnectionCache;
import unnamed.DatabaseManager;
import unnamed.DbType;
import unnamed.ServiceErrorCode;
import unnamed.FieldValue;
import unnamed.RemoteServiceException;
import unnamed.ServiceException;
import unnamed.ServiceRegistry;
import unnamed.StringUtils;
import unnamed.TokenManager;
import unnamed.UserTicket;

public final class AccountServiceImpl extends BaseSettings implements AccountService
{
    /**
     * Created on first use by getExecutor. It is volatile so that double-checked locking publishes
     * a fully built executor.
     */
    private volatile Executor executor;
    /**
     * Guards activeTask. This lock is separate from the monitor on this object, which getExecutor,
     * initProvider and getAccessToken use.
     */
    private final Object lock;
    /**
     * The bootstrap created by the last bootstrapAccount call, or null after an empty mid. The
     * account-process getters read it.
     */
    private AccountBootstrap activeTask;
    private Executor defaultExecutor;
    /**
     * Null until initProvider runs. The main-process paths cast it to AccountProviderImpl to reach
     * its bootstrap.
     */
    private AccountProvider accountProvider;
    
    public AccountServiceImpl() {
        super(ExecutorFactory.createCachedThreadPool());
        this.executor = null;
        this.lock = new Object();
        this.defaultExecutor = ExecutorFactory.createSingleThreadExecutor();
    }
    
    @Override
    public final AccountSession loadLaunchState(final Intent intent, final boolean flag, final String value) {
        // The returned loader is the submitted task itself. Callers follow it for the outcome.
        final LaunchStateLoader launchStateLoader = new LaunchStateLoader(intent, flag, value);
        this.submit(launchStateLoader);
        return launchStateLoader;
    }
    
    @Override
    public final AccountSession initAccount(final String mid) {
        final AccountInitTask accountInitTask = new AccountInitTask(mid);
        this.submit(accountInitTask);
        return accountInitTask;
    }
    
    @Override
    public final AccountSession login(final String accessToken) {
        final CmsLoginTask cmsLoginTask = new CmsLoginTask(accessToken);
        this.submit(cmsLoginTask);
        return cmsLoginTask;
    }
    
    @Override
    public final AccountSession logout() {
        // Defaults to ignoring server errors and redirecting to the login screen.
        return this.logout(true, true);
    }
    
    @Override
    public final AccountSession logout(final boolean ignoreServerErrors, final boolean redirectToLogin) {
        final AccountLogoutTask accountLogoutTask = new AccountLogoutTask();
        // The flags are set before submit, so the task already carries them when it starts.
        if (ignoreServerErrors) {
            accountLogoutTask.ignoreServerErrors();
        }
        if (!redirectToLogin) {
            accountLogoutTask.skipRedirect();
        }
        // Logout and launch share one single-thread executor, so they run one at a time in
        // submission order.
        this.submit(accountLogoutTask, this.getExecutor());
        return accountLogoutTask;
    }
    
    @Override
    public final AccountSession launchAccount(final String mid, final Context context) {
        final AccountLaunchTask accountLaunchTask = new AccountLaunchTask(mid, context);
        this.submit(accountLaunchTask, this.getExecutor());
        return accountLaunchTask;
    }
    
    private Executor getExecutor() {
        // Double-checked locking. The unlocked read skips the lock once the executor exists. The
        // second check stops two racing threads from each creating an executor.
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    this.executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return this.executor;
    }
    
    @Override
    public final AccountSession prepareToRegister() {
        final PrepareToRegisterLoader prepareToRegisterLoader = new PrepareToRegisterLoader();
        this.submit(prepareToRegisterLoader);
        return prepareToRegisterLoader;
    }
    
    @Override
    public final AccountSession registerAccount(final String name, final String description, final LineAtAccountCategory lineAtAccountCategory, final LineAtAccountCategory lineAtAccountCategory2, final String first, final String second, final boolean flag) {
        final AccountRegistrationTask accountRegistrationTask = new AccountRegistrationTask(name, description, lineAtAccountCategory, lineAtAccountCategory2, first, second, flag);
        this.submit(accountRegistrationTask);
        return accountRegistrationTask;
    }
    
    @Override
    public final AccountSession loadAccountInfo() {
        final AccountInfoLoader accountInfoLoader = new AccountInfoLoader();
        this.submit(accountInfoLoader);
        return accountInfoLoader;
    }
    
    @Override
    public final AccountSession syncAccountList() {
        final SyncAccountListTask syncAccountListTask = new SyncAccountListTask();
        this.submit(syncAccountListTask);
        return syncAccountListTask;
    }
    
    @Override
    public final AccountSession getAccountList() {
        final AccountListTask accountListTask = new AccountListTask();
        this.submit(accountListTask);
        return accountListTask;
    }
    
    @Override
    public final AccountSession loadFirstId() {
        final LoadFirstIdTask loadFirstIdTask = new LoadFirstIdTask(this);
        this.submit(loadFirstIdTask);
        return loadFirstIdTask;
    }
    
    @Override
    public final String getTicketId() {
        String ticketId = null;
        final String storedTicketId = AppContext.getAppSettings().getString(AppSettingKey.TICKET_ID);
        // When the stored id is empty, the ticket from the chat record repository is used and
        // saved back, so the next call reads it from settings. The result is null if neither
        // source has a ticket.
        if (StringUtils.isEmpty(storedTicketId)) {
            final UserTicket userTicket = ChatRecordRepository.getInstance().getUserTicket();
            if (userTicket != null) {
                ticketId = userTicket.ticketId;
                this.saveTicketId(ticketId);
            }
        }
        else {
            ticketId = storedTicketId;
        }
        return ticketId;
    }
    
    @Override
    public final boolean saveTicketId(final String ticketId) {
        // Any failure to store the value is reported as false instead of being thrown.
        try {
            AppContext.getAppSettings().put(AppSettingKey.TICKET_ID, ticketId);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    @Override
    public final AccountSession loadInviteUrl() {
        final InviteUrlTask inviteUrlTask = new InviteUrlTask(this);
        this.submit(inviteUrlTask);
        return inviteUrlTask;
    }
    
    @Override
    public final void refreshSession() throws ClientException, RemoteServiceException, ServiceException {
        // Outside the main process this does nothing. Inside it, the session is used only after
        // the bootstrap is ready.
        if (ProcessUtils.isMainProcess()) {
            final AccountBootstrap bootstrap = ((AccountProviderImpl)this.accountProvider).bootstrap;
            // Blocks until the bootstrap is ready, because its session is used on the next line.
            bootstrap.awaitReady();
            bootstrap.session.updateFromSettings();
        }
    }
    
    @Override
    public final void resetSession() {
        if (ProcessUtils.isMainProcess()) {
            final AccountBootstrap bootstrap = ((AccountProviderImpl)this.accountProvider).bootstrap;
            bootstrap.awaitReady();
            bootstrap.session.refreshCmsTokens();
        }
    }
    
    @Override
    public final AccountSession updateAccount(final String key, final String value) {
        final UpdateAccountTask updateAccountTask = new UpdateAccountTask(key, value);
        this.submit(updateAccountTask);
        return updateAccountTask;
    }
    
    @Override
    public final void clearLastSyncedTime(final String mid) {
        boolean updated = false;
        if (ProcessUtils.isMainProcess()) {
            final String currentMid = this.getCurrentMid();
            // Only the current account is changed through the bootstrap. Any other mid, or any
            // call outside the main process, writes the cleared sync time to the common main
            // database instead.
            if (currentMid != null && currentMid.equals(mid)) {
                final AccountBootstrap bootstrap = ((AccountProviderImpl)this.accountProvider).bootstrap;
                // Passes the mid and null to the bootstrap. Unlike the writers below, this path
                // does not call awaitReady first.
                bootstrap.updateAccount(mid, null);
                updated = true;
            }
        }
        if (!updated) {
            final List list = FieldValue.builder().put(AccountTable.LAST_SYNCED_TIME_WITH_TALK, null).build();
            // In the fallback path, the field values are passed with the mid to the sync service
            // against the common main database.
            ServiceRegistry.getSyncService().existsForMid(DatabaseManager.getDatabase(DbType.COMMON_MAIN), mid, list);
        }
    }
    
    @Override
    public final void saveAuthECode(final String mid, final String code, final long receivedTime) {
        boolean updated = false;
        if (ProcessUtils.isMainProcess()) {
            final String currentMid = this.getCurrentMid();
            if (currentMid != null && currentMid.equals(mid)) {
                final AccountBootstrap bootstrap = ((AccountProviderImpl)this.accountProvider).bootstrap;
                bootstrap.awaitReady();
                // For the current account in the main process, the code and its received time go
                // to the session. Otherwise they are written as two fields of the account's row.
                bootstrap.session.setPinCode(code, receivedTime);
                updated = true;
            }
        }
        if (!updated) {
            final List list = FieldValue.builder().put(AccountTable.AUTH_E_CODE, code).put(AccountTable.AUTH_E_RECEIVED_TIME, receivedTime).build();
            ServiceRegistry.getSyncService().existsForMid(DatabaseManager.getDatabase(DbType.COMMON_MAIN), mid, list);
        }
    }
    
    @Override
    public final void updateSession(final String key, final String value) {
        if (ProcessUtils.isMainProcess()) {
            final AccountBootstrap bootstrap = ((AccountProviderImpl)this.accountProvider).bootstrap;
            bootstrap.awaitReady();
            bootstrap.session.updateSecondaryToken(key, value);
        }
    }
    
    @Override
    public final void saveResultCode(final String mid, final ServiceErrorCode errorCode2, final long ep) {
        // A null error code is stored as -1.
        final int code = (errorCode2 == null) ? -1 : errorCode2.getValue();
        boolean updated = false;
        if (ProcessUtils.isMainProcess()) {
            final String currentMid = this.getCurrentMid();
            if (currentMid != null && currentMid.equals(mid)) {
                final AccountBootstrap bootstrap = ((AccountProviderImpl)this.accountProvider).bootstrap;
                bootstrap.awaitReady();
                bootstrap.session.setSequence(code, ep);
                updated = true;
            }
        }
        if (!updated) {
            // In the fallback row, both numbers are stored as strings.
            final List list = FieldValue.builder().put(AccountTable.EP, String.valueOf(ep)).put(AccountTable.RC, String.valueOf(code)).build();
            ServiceRegistry.getSyncService().existsForMid(DatabaseManager.getDatabase(DbType.COMMON_MAIN), mid, list);
        }
    }
    
    @Override
    public final void saveObst(final String mid, final String obst) {
        boolean updated = false;
        if (ProcessUtils.isMainProcess()) {
            final String currentMid = this.getCurrentMid();
            if (currentMid != null && currentMid.equals(mid)) {
                final AccountBootstrap bootstrap = ((AccountProviderImpl)this.accountProvider).bootstrap;
                bootstrap.awaitReady();
                // The obst value is stored through setLastSelectedMid, and getObsToken reads a
                // field of the same name through getLastSelectedMid.
                bootstrap.session.setLastSelectedMid(obst);
                updated = true;
            }
        }
        if (!updated) {
            final List list = FieldValue.builder().put(AccountTable.OBST, obst).build();
            ServiceRegistry.getSyncService().existsForMid(DatabaseManager.getDatabase(DbType.COMMON_MAIN), mid, list);
        }
    }
    
    @Override
    public final AccountSession loadMyProfile() {
        final MyProfileTask myProfile = new MyProfileTask(this);
        // Runs on the shared single-thread executor for the base activity type, not on this
        // service's own executors.
        this.submit(myProfile, ExecutorFactory.getSingleThreadExecutor(ExecutorType.BASEACTIVITY));
        return myProfile;
    }
    
    @Override
    public final String getCurrentMid() {
        // In the account process, the value comes from the active bootstrap and is null when none
        // is active. Elsewhere it comes from the provider.
        return ProcessUtils.isAccountProcess() ? this.getTaskValue() : this.accountProvider.getMid();
    }
    
    @Override
    public final String getCountryCode() {
        return ProcessUtils.isAccountProcess() ? this.getTaskSecondaryValue() : this.accountProvider.getCountryCode();
    }
    
    @Override
    public final String getAccessToken() {
        // A new provider's bootstrap talks as its account while initProvider still builds it: the
        // provider is read once initProvider has published it, not the one switched from.
        final AccountProvider provider;
        synchronized (this) {
            provider = this.accountProvider;
        }
        return ProcessUtils.isAccountProcess() ? this.getTaskTertiaryValue() : provider.getAccessToken();
    }
    
    @Override
    public final MyProfile getAccountDetails() {
        // Follows the same split as getCurrentMid. The result is null in the account process when
        // no bootstrap is active.
        return ProcessUtils.isAccountProcess() ? this.getTaskDetails() : this.accountProvider.getSession();
    }
    
    @Override
    public final String getObsToken() {
        // The profile is cast to AccountSnapshot. With no profile the token is null.
        final AccountSnapshot details = (AccountSnapshot) this.getAccountDetails();
        return details == null ? null : details.getLastSelectedMid();
    }
    
    @Override
    public final void bootstrapAccount(final String mid) {
        try {
            AccountBootstrap activeTask = null;
            // Connections, app settings and cached tokens are cleared first, and this happens for
            // an empty mid too.
            ConnectionCache.getInstance().closeAllConnections();
            AppContext.getAppSettings().clear();
            TokenManager.getInstance().clearCache();
            synchronized (this.lock) {
                // An empty mid leaves no active bootstrap, so the account-process getters then
                // return null.
                if (StringUtils.isEmpty(mid)) {
                    this.activeTask = null;
                }
                else {
                    this.activeTask = new AccountBootstrap(mid);
                    activeTask = this.activeTask;
                }
            }
            if (activeTask != null) {
                // The bootstrap runs on the calling thread, outside the lock, so the getters can
                // read activeTask while it runs. An error recorded during initialisation is
                // rethrown afterwards.
                activeTask.run();
                final Throwable initError = activeTask.getInitError();
                if (initError != null) {
                    throw initError;
                }
            }
        }
        catch (final Throwable thrown) {
            // Rethrows any failure as it is, checked exceptions included
            throw AccountServiceImpl.<RuntimeException>sneakyThrow(thrown);
        }
    }
    
    /**
     * Takes activeTask under the lock and calls the bootstrap outside it. The three getters below
     * follow the same pattern.
     */
    private String getTaskValue() {
        AccountBootstrap accountBootstrap;
        synchronized (this.lock) {
            accountBootstrap = this.activeTask;
        }
        String mid;
        if (accountBootstrap == null) {
            mid = null;
        }
        else {
            mid = accountBootstrap.getMid();
        }
        return mid;
    }
    
    private String getTaskSecondaryValue() {
        AccountBootstrap accountBootstrap;
        synchronized (this.lock) {
            accountBootstrap = this.activeTask;
        }
        String countryCode;
        if (accountBootstrap == null) {
            countryCode = null;
        }
        else {
            countryCode = accountBootstrap.getCountryCode();
        }
        return countryCode;
    }
    
    private String getTaskTertiaryValue() {
        AccountBootstrap accountBootstrap;
        synchronized (this.lock) {
            accountBootstrap = this.activeTask;
        }
        String accessToken;
        if (accountBootstrap == null) {
            accessToken = null;
        }
        else {
            accessToken = accountBootstrap.getAccessToken();
        }
        return accessToken;
    }
    
    private MyProfile getTaskDetails() {
        AccountBootstrap accountBootstrap;
        synchronized (this.lock) {
            accountBootstrap = this.activeTask;
        }
        MyProfile session;
        if (accountBootstrap == null) {
            session = null;
        }
        else {
            session = accountBootstrap.getSession();
        }
        return session;
    }
    
    @Override
    public final AccountSession switchAccount(final String mid, final boolean flag) {
        final SwitchAccountTask switchAccountTask = new SwitchAccountTask(mid, flag);
        // Switches run one at a time on the executor created in the constructor, separately from
        // logout and launch.
        this.submit(switchAccountTask, this.defaultExecutor);
        return switchAccountTask;
    }
    
    @Override
    public final synchronized void initProvider(final ResultLatch config) {
        // Each call replaces the earlier provider with a new one built from the application and
        // the given config.
        this.accountProvider = new AccountProviderImpl(ApplicationHolder.getApplication(), config);
    }
    
    @Override
    public final AccountProvider getAccountProvider() {
        return this.accountProvider;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
