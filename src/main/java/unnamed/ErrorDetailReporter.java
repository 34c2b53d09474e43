package unnamed;

/** Adds context (such as the URL) to an exception before it is passed on or reported. */
public final class ErrorDetailReporter {

    private ErrorDetailReporter() {
    }

    public static void appendMessage(Throwable t, String message) {
        t.addSuppressed(new Throwable(message));
    }

    public static void report(Throwable t, String message) {
        appendMessage(t, message);
        ErrorReporter.report(t);
    }
}
