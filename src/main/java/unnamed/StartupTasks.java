package unnamed;

import jp.quatenex.line.android.service.RegularEventManager;

/** The tasks run at the end of app start: the regular cache clean-up starts listening for screen-off. */
public final class StartupTasks {

    private StartupTasks() {
    }

    public static void run() {
        RegularEventManager.getInstance();
    }
}
