/*
 * Handles the result of a configuration fetch. Success resets the failure count and, if the
 * response has values, installs new data. Failure schedules a retry after a growing random delay.
 */
package unnamed;

import java.util.Random;

final class ConfigSyncCallback implements TalkServiceCallback {
    @Override
    public final void onSuccess(Object obj) {
        LocalizationResponse deviceConfigResponse = (LocalizationResponse) obj;
        LocalizationManager.INSTANCE.count = 0;
        if (deviceConfigResponse.values != null && !deviceConfigResponse.values.isEmpty()) {
            // Holding the manager's lock makes data, revision, the saved copy and the notification
            // change together for others that lock INSTANCE.
            synchronized (LocalizationManager.INSTANCE) {
                UltrasonicConfig newData = new UltrasonicConfig(deviceConfigResponse);
                LocalizationManager.getInstance().data = newData;
                LocalizationManager.getInstance().revision = deviceConfigResponse.revision;
                LocalizationManager.getInstance().saveLocalization(deviceConfigResponse);
                LocalizationManager.getInstance();
                LocalizationManager.notifyLocalizationChanged();
            }
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        LocalizationManager.INSTANCE.count++;
        // After the nth failure, for n below 5, the retry is 0 to n minutes ahead. For example, on
        // the third failure it falls in [0, 180000) ms. The fifth failure schedules nothing.
        if (LocalizationManager.INSTANCE.count < 5) {
            DataSyncScheduler.getInstance().schedule(TaskType.CONFIGURATION, System.currentTimeMillis() + new Random().nextInt(60000 * LocalizationManager.INSTANCE.count));
        }
    }
}
