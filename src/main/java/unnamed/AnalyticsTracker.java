package unnamed;

/**
 * Screen and event hits, plus loadCmsToken, which fetches the sampling configuration.
 */
public interface AnalyticsTracker {

    public abstract TaskHandle loadCmsToken();

    public abstract void trackScreen( String screenName );

    public abstract void trackEvent( String category, String action, String label );

    public abstract void trackEventWithValue( String category, String action, String label, long value );

    public abstract void sendHit( AnalyticsEvent2 event );

}
