/*
 * Loads the selected account into a preference cache and refreshes its CMS tokens. On the owning
 * instance it then runs one-time sync steps, each guarded by an app-settings flag, followed by
 * delayed syncs. Two latches split readiness: sessionReadyLatch gates getMid, getCountryCode,
 * getSession, getInitError and updateAccount, while initDoneLatch gates getAccessToken. markFailed
 * stores the error and opens both latches, so blocked callers return at once instead of waiting up
 * to 60 s. run works on its caller's thread, while start queues BootstrapRunner on a lazily
 * created single-thread executor.
 */
package com.linecorp.lineat.android.bo.account.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import com.linecorp.lineat.android.ProcessUtils;
import com.linecorp.lineat.android.ResultLatch;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.util.ExecutorFactory;

import unnamed.RefreshService;
import unnamed.StickerFileFetcher;
import unnamed.LocalizationManager;
import unnamed.UpdateSettingsTask;
import unnamed.TalkRequestType;
import unnamed.ChatRecordRepository;
import unnamed.MediaEvent;
import unnamed.SettingType;
import unnamed.AppContext;
import unnamed.MyProfile;
import unnamed.AppSettingsStore;
import unnamed.AppSettingKey;
import unnamed.LineAtException;
import unnamed.ApiRuntimeException;

/**
 * The account bootstrap realization:
 * 계졍정보 부트스트랩 처리
 */
public final class AccountBootstrap implements Runnable 
{
    /**
     * Null until run builds it; awaitReady throws while it is still null, so accessors that go
     * through awaitReady never read a null session.
     */
    AccountPreferenceCache session;					// 계정 정보 데이터 캐쉬
    /**
     * Created on first use by getExecutor; start runs BootstrapRunner on it.
     */
    Executor executor;								// 내부 스레드 처리 용
    Context context;
    /**
     * Set only by markFailed; getAccessToken rethrows it wrapped in ApiRuntimeException and
     * getInitError returns it.
     */
    private Throwable initError;					// 초기화 오류시 예외 값
    /**
     * Created lazily by getInitTask and triggered by runDelayedInit.
     */
    private AccountRefreshScheduler initTask;		// 초기화 정보 업데이트 작업 관리
    
    /**
     * Waited on by awaitReady, so every session accessor blocks here first.
     */
    private final CountDownLatch sessionReadyLatch = new CountDownLatch(1);
    /**
     * Waited on only by getAccessToken, so a token is not read before refreshCmsTokens has
     * returned or the bootstrap has failed.
     */
    private final CountDownLatch initDoneLatch = new CountDownLatch(1);
    
    /**
     * Set true at the end of runDelayedInit; run and BootstrapRunner both check it to avoid
     * repeating the delayed syncs.
     */
    boolean completed;								// 부트 스트랩 처리 완료 상태
    /**
     * When null at run time, run reads the last selected account from the settings store.
     */
    String userId;									// 계정 ID(현재 LINE@ 선택된 계정)
    
    /**
     * True only for the listener constructor; only then does run perform the one-time syncs and
     * the delayed init.
     */
    private final boolean ownsServices;
    /**
     * Null for the userId constructor; run reports failure and completion only when it is set.
     */
    private final ResultLatch listener;				// 처리 completion
    private final Runnable startTask;				// 계정 관리 처리 THREAD

    /**
     * The account is resolved from settings inside run, and the listener receives fail and
     * markDone.
     */
    public AccountBootstrap(final ResultLatch listener) {
        this.startTask = new BootstrapRunner(this);
        this.completed = false;
        this.ownsServices = true;
        this.listener = listener;
    }

    /**
     * For a fixed account without a listener: run only builds the session and refreshes tokens,
     * skipping the settings syncs and the delayed init.
     */
    public AccountBootstrap(final String userId) {
        this.startTask = new BootstrapRunner(this);
        this.completed = false;
        this.ownsServices = false;
        this.listener = null;
        this.userId = userId;
    }

    /**
     * Blocks through awaitReady, then returns the cached state's store key; throws
     * ApiRuntimeException on timeout or when no session was built.
     */
    public final String getMid() {
        this.awaitReady();
        return this.session.getState().getStoreKey();
    }

    public final String getCountryCode() {
        this.awaitReady();
        return this.session.getState().getCmsRegion();
    }

    /**
     * Waits on initDoneLatch rather than sessionReadyLatch because the token is valid only after
     * refreshCmsTokens. Throws ApiRuntimeException on a 60 s timeout, with the stored cause if
     * init failed, or when the cached token is null.
     */
    public final String getAccessToken() {
        try {
            if (!this.initDoneLatch.await(60000L, TimeUnit.MILLISECONDS)) {
                throw new ApiRuntimeException();
            }
        }
        catch (InterruptedException ex) {}
        if (this.initError != null) {
            throw new ApiRuntimeException(this.initError);
        }
        final String d = this.session.getState().getCmsToken();
        if (d == null) {
            throw new ApiRuntimeException();
        }
        return d;
    }

    public final MyProfile getSession() {
        this.awaitReady();
        return this.session.getState();
    }

    public final Throwable getInitError() {
        this.awaitReady();
        return this.initError;
    }

    /**
     * Waits for the session, then passes both strings unchanged to the cache's updateAccessToken.
     */
    protected final void updateAccount(final String s, final String s2) {
        this.awaitReady();
        this.session.updateAccessToken(s, s2);
    }

    /**
     * Shared gate for the session accessors: waits up to 60000 ms for sessionReadyLatch and throws
     * on timeout or when the session is still null, as it is after markFailed fires before the
     * cache was built.
     */
    final void awaitReady() {
        try {
            if (!this.sessionReadyLatch.await(60000L, TimeUnit.MILLISECONDS)) {
                throw new ApiRuntimeException();
            }
        }
        catch (InterruptedException ex) {}
        if (this.session == null) {
            throw new ApiRuntimeException();
        }
    }

    /*
     * 계졍 관련 부트 스트랩 처리 수행
     */
    @Override
    public final void run() {
        // Becomes true only after refreshCmsTokens returns, so the finally below opens
        // initDoneLatch just for a successful refresh.
        boolean tokensRefreshed = false;
        try {
            try {
                try {
                    try {
                        // The userId constructor supplies the account; otherwise the last selected
                        // one is read, and without one the run fails with ApiRuntimeException.
                        if (this.userId == null) {
                            this.userId = AppContext.getSettingsStore().getLastSelectedMid();
                            if (this.userId == null) {
                                throw new ApiRuntimeException();
                            }
                        }
                        this.session = new AccountPreferenceCache(this.userId);
                    } finally {
                        // Released here once the session is built; on failure the catch releases it
                        // after storing the error, so waiters are not held until the 60 s timeout.
                        if (this.session != null) {
                            this.sessionReadyLatch.countDown();
                        }
                        // A null userId here means neither the constructor nor the settings store
                        // gave an account.
                        if (this.userId == null) {
                            ProcessUtils.killAccountProcess();
                        }
                    }

                    // The token refresh needs the session. initDoneLatch is released even if the
                    // refresh throws, by the catch after the error is stored.
                    this.session.refreshCmsTokens();
                    tokensRefreshed = true;
                } finally {
                    if (tokensRefreshed) {
                        this.initDoneLatch.countDown();
                    }
                }
                // Each step below reads its flag, works only when the flag is false, and then sets
                // it true. An exception skips the remaining steps and leaves their flags unset, so
                // those steps run again on a later bootstrap.
                if (this.ownsServices) {

                    // 계정정보 동기화
                	// my account info
                    final AppSettingsStore e = AppContext.getAppSettings();
                    final boolean b = e.getBoolean(AppSettingKey.INIT_PROFILE_IS_FINISHED, false);
                    if (!b) {
                        this.session.updateFromSettings();
                    }
                    e.setBoolean(AppSettingKey.INIT_PROFILE_IS_FINISHED, true);

                    // 각종 설정 동기화
                	// setting keys.
                    final AppSettingsStore e2 = AppContext.getAppSettings();
                    final AppSettingKey initSettingIsFinished = AppSettingKey.INIT_SETTING_IS_FINISHED;
                    final boolean b2 = e2.getBoolean(initSettingIsFinished, false);
                    if (!b2) {
                        final MediaEvent e3 = ChatRecordRepository.forType(TalkRequestType.SECURE).createEvent();
                        ApplicationHolder.getApplication();
                        final List<SettingType> settingTypes = new ArrayList<SettingType>();
                        SettingType[] values;
                        // Eleven listed setting types are skipped and every other value is kept,
                        // then the list goes with the event to UpdateSettingsTask.applyChanges.
                        for (int length = (values = SettingType.values()).length, i = 0; i < length; ++i) {
                            final SettingType settingType = values[i];
                            switch (settingType) {
                                case ALL:
                                case EMAIL_CONFIRMATION_STATUS:
                                case IDENTITY_IDENTIFIER:
                                case IDENTITY_PROVIDER:
                                case NOTIFICATION_DISABLED_WITH_SUB:
                                case PHONE_REGISTRATION:
                                case PRIVACY_SEARCH_BY_EMAIL:
                                case PRIVACY_SEARCH_BY_PHONE_NUMBER:
                                case PRIVACY_SEARCH_BY_USERID:
                                case PRIVACY_SYNC_CONTACTS:
                                case SNS_ACCOUNT:
                                    break;
                                default: {
                                    settingTypes.add(settingType);
                                    break;
                                }
                            }
                        }
                        UpdateSettingsTask.applyChanges(e3, settingTypes);
                    }
                    e2.setBoolean(initSettingIsFinished, true);

                    // 디폴트 스티커 동기화
                    // default stickers
                    final AppSettingsStore e4 = AppContext.getAppSettings();
                    final boolean b3 = e4.getBoolean(AppSettingKey.INIT_DEFAULT_STICKER_IS_FINISHED, false);
                    if (!b3) {
                        final String countryCode = this.session.getState().getCmsRegion();
                        RefreshService.getInstance();
                        RefreshService.getInstance().refresh();
                    }
                    e4.setBoolean(AppSettingKey.INIT_DEFAULT_STICKER_IS_FINISHED, true);

                    // 디폴트 스티콘 다운로드
                    // default sticon
                    final AppSettingsStore e5 = AppContext.getAppSettings();
                    final boolean b4 = e5.getBoolean(AppSettingKey.INIT_DEFAULT_STICON_IS_FINISHED, false);
                    if (!b4) {
                        StickerFileFetcher.getInstance().fetchDefaults();
                    }
                    e5.setBoolean(AppSettingKey.INIT_DEFAULT_STICON_IS_FINISHED, true);

                    // configuration
                    final AppSettingsStore e6 = AppContext.getAppSettings();
                    final AppSettingKey initConfigurationIsFinished = AppSettingKey.INIT_CONFIGURATION_IS_FINISHED;
                    final boolean b5 = e6.getBoolean(initConfigurationIsFinished, false);
                    // The first run does a full localization update; later runs only fetch it,
                    // passing false.
                    if (!b5) {
                        LocalizationManager.updateLocalization();
                    }
                    else {
                        LocalizationManager.fetchLocalization(false);
                    }
                    e6.setBoolean(initConfigurationIsFinished, true);
                }
            } catch (Throwable t) {
                this.markFailed(t);
                if (this.listener != null) {
                    if (t instanceof LineAtException) {
                        this.listener.fail((LineAtException)t);
                    }
                    else {
                        this.listener.fail(LineAtException.fromThrowable(t));
                    }
                }
            }
        } finally {
            // markDone runs whether or not the bootstrap failed, so callers waiting on the
            // listener are always released.
            if (this.listener != null) {
                this.listener.markDone();
            }
        }
        // The delayed syncs run even after a caught failure, because the catch does not return.
        if (this.ownsServices) {
            this.runDelayedInit();
        }
    }

    /**
     * 계정 처리 FAIL 상황 처리 함.
     */
    public final void markFailed(final Throwable initError) {
        this.initError = initError;
        this.sessionReadyLatch.countDown();
        this.initDoneLatch.countDown();
    }

    /**
     * @return the task executor
     */
    final Executor getExecutor() {
        // Creates the single-thread executor on first call and checks again under the lock, so
        // concurrent callers share one instance.
        if (this.executor == null) {
            synchronized (this) {
                if (this.executor == null) {
                    this.executor = ExecutorFactory.createSingleThreadExecutor();
                }
            }
        }
        return this.executor;
    }

    /**
     * @return the account refresh task
     */
    private AccountRefreshScheduler getInitTask() {
        // Same lazy pattern as getExecutor, handing this bootstrap to the scheduler.
        if (this.initTask == null) {
            synchronized (this) {
                if (this.initTask == null) {
                    this.initTask = new AccountRefreshScheduler(this);
                }
            }
        }
        return this.initTask;
    }

    /**
     * Start bootstrap
     */
    public final void start() {
        // BootstrapRunner blocks on awaitReady on the executor thread, not the caller's.
        this.getExecutor().execute(this.startTask);
    }

    /**
     * Runs the delayed sync steps once.
     */
    final void runDelayedInit() {
        if (!this.completed) {
            final AccountRefreshScheduler initTask = this.getInitTask();
            initTask.refresh();
            try {
                Thread.sleep(5000L);
                AppContext.getSyncManager().getPrimarySync().sync();
            }
            catch (Throwable t) {}
            try {
                Thread.sleep(5000L);
                AppContext.getSyncManager().getSecondarySync().sync();
            }
            catch (Throwable t2) {}
            this.completed = true;
        }
    }
}
