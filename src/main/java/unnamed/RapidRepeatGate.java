/*
 * Reports whether a call comes within 1500 ms of the previous call to the same instance.
 */
package unnamed;

public final class RapidRepeatGate
{
    private long lastCheckTime;
    private final long thresholdInMillis;;

    public RapidRepeatGate()
    {
        this(1500L);
    }

    private RapidRepeatGate(long thresholdInMillis)
    {
        this.thresholdInMillis = thresholdInMillis;
    }

    public final boolean isRapidRepeat()
    {
        long now = System.currentTimeMillis();
        // The timestamp is reset on every call, even one reported as a repeat. Example: calls at 0
        // s, 1 s and 2 s give false, true and true, because each gap is under 1.5 s.
        boolean rapidRepeat = (now < lastCheckTime + thresholdInMillis);
        lastCheckTime = now;

        return rapidRepeat;
    }
}
