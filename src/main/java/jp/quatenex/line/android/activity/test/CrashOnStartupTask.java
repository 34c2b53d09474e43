/*
 * Runnable that ends by throwing an unchecked exception on whichever thread runs it. Before that
 * it can lower a counter kept in DebugSettings and sleep. The only constructor leaves both options
 * off, so run() throws at once.
 */
package jp.quatenex.line.android.activity.test;

import unnamed.DebugSettings;

public final class CrashOnStartupTask implements Runnable
{
    private final long delayMillis;
    private final boolean decrementStartupCounter;
    
    public CrashOnStartupTask() {
        this.delayMillis = 0L;
        this.decrementStartupCounter = false;
    }
    
    @Override
    public final void run() {
        if (this.decrementStartupCounter) {
            // Reads the stored count with a default of 0 and writes back one less, so a missing
            // key becomes -1.
            DebugSettings.getInstance().put("DebugSettings.NELO_CRAHSH_STARTUP", Integer.valueOf(DebugSettings.getInstance().getInt("DebugSettings.NELO_CRAHSH_STARTUP", 0) - 1));
        }
        if (this.delayMillis > 0L) {
            try {
                Thread.sleep(this.delayMillis);
            }
            catch (InterruptedException ex) {}
        }
        // Deliberately throws a NullPointerException.
        ((String)null).toString();
    }
}
