package unnamed;

/**
 * Holds the app's ChannelEnvironment for the web channel code; the app sets it at start.
 */
public final class ChannelDelegates {
    private static ChannelEnvironment environment;

    private ChannelDelegates() {
    }

    public static void setEnvironment(ChannelEnvironment env) {
        environment = env;
    }

    public static ChannelEnvironment getEnvironment() {
        return environment;
    }
}
