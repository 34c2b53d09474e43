package unnamed;

import jp.quatenex.line.android.common.ApplicationHolder;

/**
 * The application context for code that has no activity at hand.
 */
public class ContextProvider extends ApplicationHolder {
    /**
     * The holder is filled when the application starts, so there is nothing left to set up.
     */
    public static void init() {
    }
}
