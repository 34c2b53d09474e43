/*
 * Build stages, each caching its lowercase name, e.g. RC gives "rc".
 */
package unnamed;

import java.util.Locale;

public enum BuildStage {
    LOCAL, ALPHA, BETA, RC, RELEASE;

    public final String lowerName;

    private BuildStage() {
        lowerName = name().toLowerCase(Locale.ENGLISH);
    }
}
