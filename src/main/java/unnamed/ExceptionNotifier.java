package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each exception a network request ends with to the registered listeners.
 */
public final class ExceptionNotifier
{
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final void addListener(ExceptionListener listener)
    {
        listeners.addIfAbsent(listener);
    }

    public final void notifyException(Throwable throwable)
    {
        for (Object listener : listeners)
            ((ExceptionListener) listener).onException(throwable);
    }
}
