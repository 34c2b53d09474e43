/*
 * Server phase. Requests include each constant's lowercase label as phase in every environment
 * except RELEASE.
 */
package unnamed;

public enum TrackingEnvironment {
    LOCAL("local"),
    ALPHA("alpha"),
    BETA("beta"),
    RC("rc"),
    RELEASE("release");

    private final String label;

    private TrackingEnvironment(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
