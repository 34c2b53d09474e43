package unnamed;

import android.content.Context;

import java.io.File;

import com.linecorp.trackingservice.android.util.DeviceInfo;

/**
 * 이 클래스는 트래킹 서버에 이벤트 데이터를 던져주는 역할을 맡습니다.
 *
 */
public class Tracker
{
    private static final String TAG = Tracker.class.getSimpleName();

    protected static Context appContext;
    protected static TrackingService trackingService;
    protected static IdentityInfo identity;
    protected static TrackingEventDispatcher dispatcher;

    /**
     * TrackingService 를 초기화 합니다. 해당 TrackingService 를 사용해기 위해서는 다른 메서드 호출 전에 미리 호출만 합니다.
     *
     * 다음과 같은 경우 NullPointerException 이 발생할 수 있습니다. - context 가 null
     * - serviceId 가 null
     * <pre>
     * {@code
     *
     *   TrackingEnvironment environment;
     *   if (BuildConfig.DEBUG){
     *       environment = TrackingEnvironment.ALPHA;
     *   } else {
     *       environment = TrackingEnvironment.RELEASE;
     *   }
     *
     *   Tracker.init(this.getApplicationContext(), "my.service.id", environment);
     * }
     * </pre>
     *
     * @param context applicationContext
     * @param serviceId 사용할 서비스의 아이디
     * @param environment 사용할 서비스 서버의 환경
     * @throws NullPointerException (context) context가 null이거나(serviceId) serviceId가 null인 경우 발생합니다
     * @throws IllegalArgumentException serviceId가 비어 있거나 길이가 30을 넘을 경우, context.getApplicationContext가 null일 경우
     * @throws IllegalStateException 예상치 못한 문제가 발생할 경우 발생합니다.
     */
    public synchronized static void init(final Context context, final String serviceId, final TrackingEnvironment environment) {
        // Once initialized, later calls return here, and their arguments, including environment,
        // are ignored.
        if (identity != null){
            return;
        }

        // validate argument
        if (context == null) {
            throw new NullPointerException("context");
        }
        // A null serviceId fails here with NullPointerException.
        if (serviceId.isEmpty()) {
            throw new IllegalArgumentException("serviceId is empty");
        }
        // Up to 30 characters are allowed; 31 is rejected.
        if (serviceId.length() > 30) {
            throw new IllegalArgumentException("serviceId exceeds max length: " + 30);
        }

        appContext = context.getApplicationContext();
        if (appContext == null) {
            throw new IllegalArgumentException("context is invalid.");
        }

        String deviceId = null;
        try {
            deviceId = DeviceInfo.getDeviceId(appContext);
            // identity must be set before startService, because getIdGroup checks
            // ensureInitialized.
            identity = new IdentityInfo(DeviceInfo.getClientId(appContext, deviceId), deviceId, serviceId);
            TrackingServerConfig.setEnvironment(environment);

            // Logging is turned off only for RELEASE.
            if (environment == TrackingEnvironment.RELEASE) {
                TrackingLogger.setEnabled(false);
            } else {
                TrackingLogger.setEnabled(true);
            }

            startService();
        } catch (Exception e) {
            TrackingLogger.error(TAG, "TrackingService.init() is failed : " + e.getMessage());
            // Any failure above is reported as IllegalStateException without the cause.
            throw new IllegalStateException();
        }
    }

    /**
     * The service and dispatcher are created once and kept across calls. EventStore.start runs on
     * every call, including each onAppResume.
     */
    private synchronized static void startService() {
        TrackingLogger.info(TAG, "start tracking service");
        try {
            if (trackingService == null) {
                File file = TrackingUtils.getStorageFile(appContext, "ts", "trackingService");
                trackingService = new TrackingService(TrackingServerConfig.getEventUrl(), file);
                TrackingLogger.info(TAG, "event delivery is started.");

                // Built after trackingService because it forwards events into it.
                dispatcher = new TrackingEventDispatcher(trackingService);
                TrackingLogger.info(TAG, "event dispatcher is started.");
            }
            File file = TrackingUtils.getStorageFile(appContext, "ts", "tslog");
            EventStore.start(appContext, TrackingServerConfig.getErrorUrl(), getIdGroup(), file);
        } catch (final Exception e) {
            // On failure all three parts are reset, so enqueueEvent drops events until a later
            // start succeeds.
            TrackingLogger.info(TAG, "failed to start trackingService.", e);
            trackingService = null;
            dispatcher = null;
            EventStore.stop();
        }
        TrackingLogger.info(TAG, "tracking service is started.");
    }

    private synchronized static void stopService() {
        TrackingLogger.info(TAG, "stop tracking service");
        try {
            // The dispatcher stops first, so nothing is forwarded into the queue after the queue
            // is closed.
            if (dispatcher != null) {
                dispatcher.stop();
                dispatcher = null;
                TrackingLogger.info(TAG, "event dispatcher stopped");
            }

            if (trackingService != null) {
                trackingService.stop();
                trackingService = null;
                TrackingLogger.info(TAG, "event delivery stopped");
            }
            EventStore.stop();
        } catch (final Exception e) {
            TrackingLogger.info(TAG, "failed to stop trackingService. ", e);
        }
        TrackingLogger.info(TAG, "tracking service is stopped.");
    }

    /**
     * dispatcher 로 이벤트 인큐를 수행합니다
     */
    private static void enqueueEvent(Event event){
        try {
            // Events are dropped silently while the dispatcher is null, which is before startup or
            // after onAppPause.
            if (dispatcher != null) {
                dispatcher.enqueue(event);
            }
        } catch (final Exception e) {
            TrackingLogger.info(TAG, "failed to offer event to dispatcher.",e);
        }
    }

    protected static IdentityInfo getIdentity() {
        // Returns null unless all three ids are set.
        if (identity == null || identity.deviceId == null || identity.channelId == null || identity.serviceId == null) {
            return null;
        }
        return identity;
    }

    protected static Context getAppContext() {
        return appContext;
    }

    /**
     * 현재 식별 정보로 IdGroup 을 만듭니다. 실패하면 null 을 반환합니다.
     */
    private static IdGroup getIdGroup(){
        // Returns null when not initialized; the result is passed to EventStore.start as is.
        IdGroup idGroup = null;
        try {
            // init 확인
            ensureInitialized();
            idGroup = new IdGroup(
                    identity.channelId
                    ,identity.deviceId
                    ,identity.serviceId
            );

        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to getIdGroup : " + e.getMessage());
            return idGroup;
        }

        return idGroup;
    }

    /**
     * Member Id를 등록합니다. Member Id 가 등록되면 기존의 Member Id 는 모두 대체됩니다.<br/>
     *
     * @param mid
     *            회원 아이디
     *
     * @throws IllegalArgumentException
     *             RELEASE 가 아닌 환경에서 회원 아이디가 null 이거나 empty 일 경우
     */
    public static void setMid(String mid) {
        // In RELEASE a null or empty id is ignored silently; other environments throw.
        if (mid == null || mid.isEmpty()) {
            if (TrackingServerConfig.isDebugMode()) {
                throw new IllegalArgumentException("mid");
            }
            return;
        }
        try {
            // init 확인
            ensureInitialized();

            // Setting the same id again enqueues nothing.
            if (!mid.equals(identity.memberId)) {
                identity.memberId = mid;
                // The event copies both ids at construction, so it carries the new value. It also
                // clears the dispatcher's activity set.
                enqueueEvent(new ChangeUserEvent(identity));
            }
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to setMID : " + e.getMessage());
        }
    }

    /**
     * Member Id를 삭제합니다.
     */
    public static void clearMid() {
        try {
            // init 확인
            ensureInitialized();

            // Clearing an id that is already null enqueues nothing.
            if (identity.memberId != null) {
                identity.memberId = null;
                enqueueEvent(new ChangeUserEvent(identity));
            }
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to clearMID : " + e.getMessage());
        }
    }

    /**
     * 유저 아이디를 할당합니다. 유저 아이디가 등록되면 기존의 유저 아이디는 모두 대체됩니다.<br/>
     *
     * @param userId
     *            사용자 아이디
     *
     * @throws IllegalArgumentException
     *             RELEASE 가 아닌 환경에서 사용자 아이디가 null 이거나 empty 일 경우
     */
    public static void setUserId(String userId) {
        if (userId == null || userId.isEmpty()) {
            if (TrackingServerConfig.isDebugMode()) {
                throw new IllegalArgumentException("userID");
            }
            return;
        }
        try {
            // init 확인
            ensureInitialized();

            if (!userId.equals(identity.userId)) {
                identity.userId = userId;
                enqueueEvent(new ChangeUserEvent(identity));
            }
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to setUserID : " + e.getMessage());
        }
    }

    /**
     * 유저 아이디를 삭제합니다.
     */
    public static void clearUserId() {
        try {
            // init 확인
            ensureInitialized();

            if (identity.userId != null) {
                identity.userId = null;
                enqueueEvent(new ChangeUserEvent(identity));
            }
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to clearUserID : " + e.getMessage());
        }
    }

    /**
     * 유저의 기기 정보를 전달합니다.
     */
    public static void sendDeviceInfo() {
        try {
            // init 확인
            ensureInitialized();

            // A new request is enqueued on every call, with values read at call time.
            enqueueEvent(RequestBuilder.of(identity)
                    .withAppVersion(DeviceInfo.getAppVersion(appContext))
                    .withDeviceModel(DeviceInfo.getDeviceModel())
                    .withOsVersion(DeviceInfo.getOsVersion())
                    .withLocale(TrackingUtils.getLocale())
                    .withTimezone(TrackingUtils.getTimezone())
                    .withCarrier(TrackingUtils.getCarrier())
                    .withNetworkType(TrackingUtils.getNetworkType())
                    .withScreenSize(TrackingUtils.getScreenSize(appContext))
                    .withDeviceLabel(TrackingUtils.getDeviceLabel(appContext))
                    .build());
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to clearUserID : " + e.getMessage());
        }
    }

    /**
     * 앱이 foreground 상태로 변했을 때 호출되어야 합니다. 서비스의 액티비티의 onResume 에서 이 메서드를 호출하면 됩니다.
     */
    public static void onAppResume() {
        try {
            // init 확인
            ensureInitialized();

            // Started first because onAppPause leaves the dispatcher null, and enqueueEvent would
            // otherwise drop the resume event.
            startService();

            // Set before ResumeEvent is built, because the event copies it into sessionTime.
            identity.lastResumeTime = System.currentTimeMillis();
            enqueueEvent(new ResumeEvent(identity));
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to onAppResume : " + e.getMessage());
        }
    }

    /**
     * 앱이 foreground 상태였다가 백그라운드로 내려갈 때 호출되어야 합니다. 메인 액티비티의 onPause 에서 이 메서드를 호출하면
     * 됩니다.
     */
    public static void onAppPause() {
        try {
            // init 확인
            ensureInitialized();

            // Enqueued before stopService, because afterwards the dispatcher is null and the event
            // would be dropped.
            enqueueEvent(new PauseEvent(identity));

            stopService();
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to onAppPause : " + e.getMessage());
        }
    }

    /**
     * 현재 유저가 사용하는 액티비티의 이름을 전달합니다.
     *
     * @param activityId
     *            현재 활성화 되 엑티비티의 이름
     *
     * @throws IllegalArgumentException
     *             RELEASE 가 아닌 환경에서 액티비티의 이름이 null 이거나 empty 일 경우
     */
    public static void onKeyActivityInvoked(String activityId) {
        // Null and empty names are ignored in RELEASE and throw in other environments.
        if (activityId == null) {
            if (TrackingServerConfig.isDebugMode()) {
                throw new IllegalArgumentException("activityName is null");
            }
            return;
        }

        if (activityId.isEmpty()) {
            if (TrackingServerConfig.isDebugMode()) {
                throw new IllegalArgumentException("activityName is empty");
            }
            return;
        }

        try {
            // init 확인
            ensureInitialized();

            enqueueEvent(new ActivityEvent(identity, activityId));
        } catch (Exception e) {
            TrackingLogger.error(TAG, "failed to onKeyActivityInvoked : " + e.getMessage());
        }
    }

    /**
     * TrackingService 가 초기화 되었는지 확인합니다.
     *
     * @throws NotInitializedException
     *             초기화 되지 않았을 때 발생합니다.
     */
    private static void ensureInitialized() {
        // Checks identity only. Nothing here resets identity once init has set it.
        if (identity == null) {
            throw new NotInitializedException();
        }
    }
}
