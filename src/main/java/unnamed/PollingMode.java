/*
 * Polling intervals in milliseconds. poll returns before reading the interval of None, so its -1
 * is never used as a delay.
 */
package unnamed;

public enum PollingMode {
 
    None(-1),
    CalibrationMode(30 /*30ms*/),
    High(300 /*300ms*/),
    Middle(2000 /*2.0sec*/),
    Low(10000 /*10.0sec*/);
    
    public final int intervalMillis;
    private PollingMode(final int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
}
