package unnamed;

/**
 * Hands out the add-on services (ServiceType) and tells them about the app's state. This build
 * ships the media player's stand-in (MangoPlayerDexImpl, a new player each time); every other
 * service is unavailable and the state calls have no one to tell.
 */
public final class ServiceManager {

    private static final ServiceManager instance = new ServiceManager();

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return instance;
    }

    public final Object getService(ServiceType type) throws ServiceUnavailableException {
        if (type == ServiceType.MANGO_PLAYER) {
            return new MangoPlayerDexImpl();
        }
        throw new ServiceUnavailableException(type.name() + " is not available");
    }

    public final void onInitialized() {
    }

    public final void onForeground() {
    }

    public final void onBackground() {
    }

    public final void onFetchFinished() {
    }

    public final void syncPushStatus() {
    }

    public final void reportPushReceived(long revision, int errorCode, boolean success) {
    }
}
