package unnamed;

/** Another name for Logger with a level. */
public class ExceptionLogger extends Logger {

    public ExceptionLogger(final String tag, final LogLevel level) {
        super(tag, level);
    }

    public void e(Throwable cause) {
        e(String.valueOf(cause), cause);
    }

    public void logException(Throwable cause) {
        e(cause);
    }
}
