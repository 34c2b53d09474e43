package unnamed;

/**
 * Screen and event hits, plus loadCmsToken, which fetches the sampling configuration.
 */
public interface AnalyticsTracker {

    public abstract AccountSession loadCmsToken();

    public abstract void trackScreen( String screenName );

    public abstract void trackEvent( String category, String action, String label );

    public abstract void trackEventWithValue( String category, String action, String label, long value );

    public abstract void sendHit( TapAnalyticsEvent event );


    /** A screen name is logged as a screen view. */
    default void log( String screenName ) {
        trackScreen( screenName );
    }

    default void log( TapAnalyticsEvent event ) {
        sendHit( event );
    }

    /** A name alone is a screen name, so it is logged as a screen view. */
    default void trackEvent( String screenName ) {
        trackScreen( screenName );
    }

    default void trackEvent( TapAnalyticsEvent event ) {
        sendHit( event );
    }

    default void sendEvent( TapAnalyticsEvent event ) {
        sendHit( event );
    }

    default void track( TapAnalyticsEvent event ) {
        sendHit( event );
    }

    /** Reloads the CMS token, which carries the sampling config, after a sign-in. */
    default void sendEvent( String category, String action, String label ) {
        trackEvent( category, action, label );
    }

    default void sendEventWithValue( String category, String action, String label, long value ) {
        trackEventWithValue( category, action, label, value );
    }

    default void sendPageView( String screenName ) {
        trackScreen( screenName );
    }

    /** Actions go to the tracking service through ServiceControl. */
    default void trackAction( TrackingAction action ) {
        AppContext.getServiceControl().sendAction( action );
    }

    default void track( TrackingAction action ) {
        trackAction( action );
    }

    default void refresh() {
        loadCmsToken();
    }

    default void trackView( String screenName ) {
        trackScreen( screenName );
    }

}
