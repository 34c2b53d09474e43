/*
 * Keeps the SYN_STREAM frame and the data frame of one SPDY request together. Only the constructor
 * sets them, and the getters expose them.
 */
package unnamed;

public final class LegySpdyFramePair {
    private org.jboss.netty.handler.codec.spdy.SpdySynStreamFrame synStreamFrame;
    private org.jboss.netty.handler.codec.spdy.SpdyDataFrame dataFrame;

    public LegySpdyFramePair(org.jboss.netty.handler.codec.spdy.SpdySynStreamFrame synStreamFrame, org.jboss.netty.handler.codec.spdy.SpdyDataFrame dataFrame) {
        this.synStreamFrame = synStreamFrame;
        this.dataFrame = dataFrame;
    }

    public final org.jboss.netty.handler.codec.spdy.SpdySynStreamFrame getSynStreamFrame() {
        return synStreamFrame;
    }

    public final org.jboss.netty.handler.codec.spdy.SpdyDataFrame getDataFrame() {
        return dataFrame;
    }

    @Override
    public final String toString() {
        // Builds a multi-line description and reads line.separator on each call. A null frame
        // prints as "null" through string concatenation.
        return "LegySpdySynStreamFrame [" + System.getProperty("line.separator") + " * spdySynStreamFrame=" + synStreamFrame + System.getProperty("line.separator") + " * spdyDataFrame=" + dataFrame + "]";
    }
}
