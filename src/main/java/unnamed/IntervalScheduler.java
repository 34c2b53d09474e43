package unnamed;

public final class IntervalScheduler {
    private static volatile long minInterval = 1;

    public static void setMinInterval(long minutes) {
        minInterval = minutes;
    }
}
