/*
 * Exception handler that forwards each exception to ErrorReporter.report.
 */
package unnamed;

final class LoggingExceptionHandler implements ExceptionHandler
{
    @Override
    public final void handleException(final Exception ex) {
        ErrorReporter.report(ex);
    }
}
