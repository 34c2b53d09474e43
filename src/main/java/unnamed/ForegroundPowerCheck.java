/*
 * Runs on app pause: refreshes the foreground sample's battery level and, on every twentieth run,
 * reports the drain since the last resume.
 */
package unnamed;

final class ForegroundPowerCheck implements Runnable {

    final PowerUsageMonitor owner;

    ForegroundPowerCheck(PowerUsageMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PowerUsageMonitor.checkPower(owner.foregroundSample, owner.backgroundSample, StatKey.Api_Power_Usage_Foreground);
    }
}
