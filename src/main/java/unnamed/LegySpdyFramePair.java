package unnamed;

/**
 * Holds a SYN_STREAM frame with its data frame. Neither is checked for null.
 */
public final class LegySpdyFramePair {
    private SynStreamFrame synStreamFrame;
    private DataFrame dataFrame;

    public LegySpdyFramePair(SynStreamFrame synStreamFrame, DataFrame dataFrame) {
        this.synStreamFrame = synStreamFrame;
        this.dataFrame = dataFrame;
    }

    public final SynStreamFrame getSynStreamFrame() {
        return synStreamFrame;
    }

    public final DataFrame getDataFrame() {
        return dataFrame;
    }

    @Override
    public final String toString() {
        // Uses the platform line separator, so the output differs between systems.
        return "LegySpdySynStreamFrame [" + System.getProperty("line.separator") + " * spdySynStreamFrame=" + synStreamFrame + System.getProperty("line.separator") + " * spdyDataFrame=" + dataFrame + "]";
    }
}
