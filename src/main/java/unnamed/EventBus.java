package unnamed;

/**
 * Stand-in for the sticker term lookup (the sticker server's purchase terms): it knows no term for
 * any package, so every package that is not permanent is stored as expired.
 */
public final class EventBus
{
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance()
    {
        return instance;
    }

    /** The time until which the package may be used, or 0 when it has no valid term. */
    public long getValidTerm(long packageId, long now)
    {
        return 0L;
    }
}
