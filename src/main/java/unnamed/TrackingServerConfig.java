/*
 * Holds the active environment statically, with RELEASE as the default. Debug mode and the event
 * and error endpoint URLs are derived from it.
 */
package unnamed;

final class TrackingServerConfig {
    /**
     * volatile, so a value set during init is visible to the delivery and dispatch threads.
     */
    public static volatile TrackingEnvironment environment;

    static {
        environment = TrackingEnvironment.RELEASE;
    }

    public static void setEnvironment(final TrackingEnvironment environment) {
        TrackingServerConfig.environment = environment;
    }

    public static String getEnvironmentName() {
        return environment.getLabel();
    }

    public static Boolean isDebugMode() {
        return (environment != TrackingEnvironment.RELEASE);
    }

    public static String getEventUrl() {
        return getBaseUrl() + "event";
    }

    public static String getErrorUrl() {
        return getBaseUrl() + "error";
    }

    private static String getBaseUrl() {
        String baseUrl = "";
        // LOCAL, ALPHA and BETA each have their own base URL; RC and RELEASE share the default.
        // Switching on a null environment throws NullPointerException.
        switch (environment) {
            case LOCAL:
                baseUrl = "http://127.0.0.1:20080/";
                break;
            case ALPHA:
                baseUrl = "https://tracking.example/ts-alpha/";
                break;
            case BETA:
                baseUrl = "https://tracking.example/ts-beta/";
                break;
            default:
                baseUrl = "https://tracking.example/ts/";
        }
        return baseUrl;
    }
}
