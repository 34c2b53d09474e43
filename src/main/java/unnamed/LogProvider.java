package unnamed;

/** The logger shared by the download and cache classes. */
public final class LogProvider {

    private static final Logger3 logger = new Logger3("toybox", LogLevel.WARN);

    private LogProvider() {
    }

    public static Logger3 getLogger() {
        return logger;
    }
}
