package unnamed;

/** The logger shared by the download and cache classes. */
public final class LogProvider {

    private static final ExceptionLogger logger = new ExceptionLogger("toybox", LogLevel.WARN);

    private LogProvider() {
    }

    public static ExceptionLogger getLogger() {
        return logger;
    }
}
