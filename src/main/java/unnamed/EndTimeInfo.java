package unnamed;

import java.util.Map;

/**
 * Server parameters of a maintenance answer; "endTime" holds when it ends (epoch millis).
 */
public class EndTimeInfo {
    public Map params;

    public final boolean hasParams() {
        return params != null && !params.isEmpty();
    }
}
