/*
 * Runs on app resume: refreshes the background sample's battery level and, on every twentieth run,
 * reports the drain since the last pause.
 */
package unnamed;

final class BackgroundPowerCheck implements Runnable {
    final PowerUsageMonitor owner;

    BackgroundPowerCheck(PowerUsageMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PowerUsageMonitor.checkPower(owner.backgroundSample, owner.foregroundSample, StatKey.Api_Power_Usage_Background);
    }
}
