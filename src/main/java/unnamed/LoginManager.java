package unnamed;

/**
 * Start-up state of the app data. Until initialize has run in this process, screens other than
 * the launcher go back through the launcher, whose LaunchWorkTask runs it.
 */
public final class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private volatile boolean initialized;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Opens the shared account database, running any pending upgrade, and for a selected account
     * its main database as well.
     */
    public final synchronized void initialize() {
        DatabaseManager.getSharedHelper(DbType.COMMON_MAIN).openAndCheckUpgrade();
        if (StringUtils.isNotEmpty(AppContext.getInstance().getUserMid())) {
            DatabaseManager.getOpenHelper(DbType.MAIN).openAndCheckUpgrade();
        }
        initialized = true;
    }

    public final boolean isLaunchRequired() {
        return !initialized;
    }
}
