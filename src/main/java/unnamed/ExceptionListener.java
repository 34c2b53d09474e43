package unnamed;

/**
 * Told about each exception a network request ends with.
 */
public interface ExceptionListener
{
    void onException(Throwable throwable);
}
