package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * Whether background regular tasks may run now: only once the app is set up.
 */
public final class RunCondition {
    private RunCondition() {
    }

    public static boolean canRun() {
        return ApplicationHolder.isInitialized();
    }
}
