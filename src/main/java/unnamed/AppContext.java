package unnamed;

import android.content.Intent;

import com.linecorp.lineat.android.bo.urlscheme.UrlSchemeHandler;

/**
 * App-scope service hub. The services are beans that CoreInitializer puts into BeanContainerImpl;
 * the static getters (and AccountSession's aliases) look them up by type.
 */
public final class AppContext {

    private static final AppContext instance = new AppContext();

    private final VideoSettings videoSettings = new VideoSettings();
    private volatile String uploadKey;

    private AppContext() {
    }

    /** The chat whose room loads last, as the room's load names it. */
    private volatile String currentChatId;
    /** When each contact the rooms refetch is due again. */
    private final SyncTimestampStore contactSyncTimes = new SyncTimestampStore();

    public final AppContext getChatSessionManager() {
        return this;
    }

    public final void setCurrentChatId(String chatId) {
        currentChatId = chatId;
    }

    public static AppContext getContactService() {
        return instance;
    }

    /** Syncs the contact with the talk server in the background; the handle reports a SyncResult. */
    public final AccountSession fetchContact(String mid) {
        BackgroundSyncTask task = new BackgroundSyncTask(mid, contactSyncTimes);
        jp.quatenex.line.android.util.ExecutorFactory.getCachedThreadPool(jp.quatenex.line.android.util.ExecutorType.BASEACTIVITY).execute(task);
        return task;
    }

    public final VideoSettings getVideoSettings() {
        return videoSettings;
    }

    /** The object id of the profile image upload in progress, null when none runs. */
    public final void setUploadKey(String key) {
        uploadKey = key;
    }

    public static AppContext getInstance() {
        return instance;
    }

    private static Object bean(Class type) {
        return BeanContainerImpl.getInstance().getBean(type);
    }

    public static SettingsStore getSettings() {
        return (SettingsStore) bean(SettingsStore.class);
    }

    public static SettingsStore getSettingsStore() {
        return getSettings();
    }

    public static SettingsStore getSettingStore() {
        return getSettings();
    }

    public static AppSettingsStore getAppSettings() {
        return (AppSettingsStore) bean(AppSettingsStore.class);
    }

    public static AccountService getAccountService() {
        return (AccountService) bean(AccountService.class);
    }

    public static AnalyticsTracker getTracker() {
        return (AnalyticsTracker) bean(AnalyticsTracker.class);
    }

    public static AnalyticsTracker getAnalytics() {
        return getTracker();
    }

    public static UrlSchemeHandler getUrlSchemeService() {
        return (UrlSchemeHandler) bean(UrlSchemeHandler.class);
    }

    public static UrlSchemeHandler getUrlSchemeParser() {
        return getUrlSchemeService();
    }

    public static com.linecorp.lineat.android.activity.notice.NoticeAvailability getAvailability() {
        return com.linecorp.lineat.android.activity.notice.NoticeAvailability.getInstance();
    }

    /** The mid of the selected business account, whose user-scoped databases are open. */
    public final String getUserMid() {
        return getSettings().getLastSelectedMid();
    }

    /** Works out where the launcher goes for this intent (a LaunchState). */
    public final AccountSession resolveIntent(Intent intent, boolean fromNoti, String notiRevision) {
        return getAccountService().loadLaunchState(intent, fromNoti, notiRevision);
    }

    /** Selects the stored account mid (its account process serves it) before the main screen is shown. */
    public final AccountSession resolveUrl(String mid, boolean fromNoti) {
        return getAccountService().switchAccount(mid, fromNoti);
    }

    /** The mid of the account in use. */
    public final String getMid() {
        return getAccountService().getCurrentMid();
    }

    public final String getMyMid() {
        return getMid();
    }

    public final String getUserId() {
        return getMid();
    }

    public final String getAccountId() {
        return getMid();
    }

    /** The user id that names the per-user cache directory (FileUtil.buildCacheDirPath). */
    public final String getApiCacheDirPath() {
        return getMid();
    }

    public final MyProfile getMyProfile() {
        return getAccountService().getAccountDetails();
    }

    public final String getCountryCode() {
        return getAccountService().getCountryCode();
    }

    public final String getRegionCode() {
        return getSettings().getString(SettingKey.REGION_CODE);
    }

    public static ServiceControl getServiceControl() {
        return (ServiceControl) bean(ServiceControl.class);
    }

    /** Starts the background services (ServiceControl.start). */
    public static ServiceControl getStartupService() {
        return getServiceControl();
    }

    public static ServiceControl getActionTracker() {
        return getServiceControl();
    }

    public final void trackScreen(String screenName) {
        getTracker().trackScreen(screenName);
    }

    public final void trackEvent(TapAnalyticsEvent event) {
        getTracker().trackEvent(event);
    }

    public static MoreTabApi getMoreTabApi() {
        return (MoreTabApi) bean(MoreTabApi.class);
    }

    private final AppStatus status = new AppStatus();

    public final AppStatus getStatus() {
        return status;
    }

    public final AppStatus getState() {
        return status;
    }

    private static final Preloader preloader = new Preloader();

    public static Preloader getPreloader() {
        return preloader;
    }

    /** Tells the add-on services (ServiceManager) about the app's lifecycle. */
    public static ServiceManager getLifecycleTracker() {
        return ServiceManager.getInstance();
    }

    public static AnalyticsTracker getEventTracker() {
        return getTracker();
    }

    public static AnalyticsTracker getAnalyticsTracker() {
        return getTracker();
    }

    public static AnalyticsTracker tracker() {
        return getTracker();
    }

    public final void sendEvent(TapAnalyticsEvent event) {
        getTracker().sendEvent(event);
    }

    private static final AuthSession session = new AuthSession();

    public static AuthSession getSession() {
        return session;
    }

    /** Stand-in: no phone registration state is stored in this app, so there is nothing to clear. */
    public final void clearPhoneRegistration() {
    }

    public static SettingsStore getFlagSettings() {
        return getSettings();
    }

    public static AppSettingsStore getIntSettings() {
        return getAppSettings();
    }

    public final void put(AppSettingKey key, String value) {
        getAppSettings().put(key, value);
    }

    /** The current token source (AccessTokenManager's provider). */
    public static TokenSource getAuthInfo() {
        return AccessTokenManager.getProvider();
    }

    /** The account as callers read it: its user id and country code. */
    public static AppContext getAccount() {
        return instance;
    }

    private static final TalkClient client = new TalkClient();

    public static TalkClient getClient() {
        return client;
    }

    private static final AccountSyncs syncs = new AccountSyncs();

    public static AccountSyncs getSyncManager() {
        return syncs;
    }

    public final MyProfile getProfile() {
        return getMyProfile();
    }

    /** Reads one setting in the background; the handle delivers its value. */
    public final AccountSession loadSetting(SettingKey key) {
        return getSettings().getAsync(key);
    }

    public final void saveSession(String mid, String atCc, long expiryMillis) {
        getSession().saveAtCcCookie(mid, atCc, expiryMillis);
    }

    private static final MemberService memberService = new MemberService();

    public static MemberService getMemberService() {
        return memberService;
    }

    private static final DeviceManager deviceManager = new DeviceManager();

    public static DeviceManager getDeviceManager() {
        return deviceManager;
    }

    /** Visible profile fields changed: the account's stored profile is read again from the talk server. */
    public final void notifyProfileChanged() throws ServiceException {
        try {
            getAccountService().refreshSession();
        } catch (ClientException | RemoteServiceException e) {
            throw new ServiceException(ServiceErrorCode.INTERNAL_ERROR, e.getMessage());
        }
    }

    /** The image downloads (AccountProvider.download / finish, finish cancels a viewer's wait). */
    public static AccountProvider getObsDownloader() {
        return getAccountService().getAccountProvider();
    }

    /** The app settings, as the chat room's menu reads and writes them. */
    public static AppSettingsStore settings() {
        return getAppSettings();
    }
}
