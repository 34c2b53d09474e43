package unnamed;

/** Process settings read through one instance: the flag "enabled" (off by default) and the app name. */
public final class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public boolean enabled;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static AppConfig getConfig() {
        return instance;
    }

    public String getAppName() {
        return AppSetup.getAppName();
    }
}
