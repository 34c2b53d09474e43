package unnamed;

/**
 * The revision of the last talk operation applied, kept in the app settings.
 */
public final class TimeProvider {
    private static final TimeProvider instance = new TimeProvider();

    public static TimeProvider getInstance() {
        return instance;
    }

    public long getCurrent() {
        return AppContext.getAppSettings().getLong(AppSettingKey.APP_LAST_OP_REVISION, 0L);
    }

    /**
     * Stores the revision when it is newer than the stored one, or always when forced.
     */
    public synchronized void syncTime(long revision, boolean force) {
        if (force || revision > getCurrent()) {
            AppContext.getAppSettings().setLong(AppSettingKey.APP_LAST_OP_REVISION, revision);
        }
    }
}
