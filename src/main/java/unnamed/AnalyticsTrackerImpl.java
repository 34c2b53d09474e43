/*
 * Sends screen views and events to Google Analytics through one lazily created tracker, gated by a
 * sampling config that arrives as a CMS token. trackScreen, sendHit and the two trackEvent methods
 * each build a hit and hand it to the tracker from getTracker. getSamplingConfig supplies the rate
 * and, when the token is missing or expired and an access token exists, starts a CmsTokenTask
 * through loadCmsToken. CmsTokenCallback then stores the token and its expiry and clears the
 * in-flight task. Pause and resume listeners, registered when the tracker is created, decide when
 * the next hit opens a new session.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.linecorp.lineat.android.nw.cms.model.PositiveFloat;

import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.line.android.common.ApplicationHolder;
import jp.quatenex.line.android.common.ForegroundMonitor;
import jp.quatenex.line.android.util.ExecutorFactory;

public final class AnalyticsTrackerImpl extends BaseSettings implements AnalyticsTracker {

    /**
     * Trackers by name; getTracker only ever inserts the APP_TRACKER entry, and that is the name
     * every caller here passes.
     */
    private final ConcurrentHashMap trackers = new ConcurrentHashMap();

    /**
     * Written by CmsTokenCallback and read here. The expiry is set only for network results, so a
     * token from the stored fallback always counts as expired and the next loadCmsToken fetches
     * again.
     */
    volatile CmsTokenResult cmsToken;
    volatile long cmsTokenExpiry;

    /**
     * In-flight fetch; while it is non-null, loadCmsToken returns this same task, so overlapping
     * callers share one request. CmsTokenCallback clears it on every response.
     */
    CmsTokenTask cmsTokenTask;
    long lastActivityTime;
    /**
     * Consumed by the next screen view or event that is actually sent, which then carries
     * setNewSession; a hit dropped before sending leaves it set.
     */
    private boolean newSessionPending;
    /**
     * Last screen actually sent; it is used to drop an immediate repeat and as the referrer of the
     * next screen.
     */
    private String lastScreenName;
    private PositiveFloat defaultSamplingConfig;

    private final LineAtTaskListener callback = new CmsTokenCallback( this, ( byte ) 0 );

    public AnalyticsTrackerImpl() {
        super( ExecutorFactory.createSingleThreadExecutor() );
    }

    /**
     * Prefers the in-flight task, then a CachedResult for a token still within its expiry, and
     * otherwise submits a new CmsTokenTask.
     */
    @Override
    public final AccountSession loadCmsToken() {
        AccountSession task = this.cmsTokenTask;
        if ( task == null ) {
            if ( this.cmsToken != null && this.cmsTokenExpiry >= System.currentTimeMillis() ) {
                task = new CachedResult( this.cmsToken, executor );
            } else {
                CmsTokenTask tokenTask = new CmsTokenTask();
                task = tokenTask;
                tokenTask.addListener( this.callback );
                this.submit( tokenTask );
                this.cmsTokenTask = tokenTask;
            }
        }
        return task;
    }

    /**
     * With no token, or a token whose config is null, it starts a fetch (only if an access token
     * exists) but still returns the 100.0 default for this call. With a config, it triggers a
     * refresh once the token is expired and returns the config held in cmsToken.
     */
    private PositiveFloat getSamplingConfig() {
        PositiveFloat config;
        if ( this.cmsToken == null || this.cmsToken.config == null ) {
            if ( StringUtils.isNotEmpty( AccountSession.getSettings().getAccessToken() ) ) {
                this.loadCmsToken();
            }
            if ( this.defaultSamplingConfig == null ) {
                this.defaultSamplingConfig = new PositiveFloat( 100.0F );
            }
            config = this.defaultSamplingConfig;
        } else {
            if ( StringUtils.isNotEmpty( AccountSession.getSettings().getAccessToken() ) && this.cmsTokenExpiry < System.currentTimeMillis() ) {
                this.loadCmsToken();
            }
            config = this.cmsToken.config;
        }
        return config;
    }

    /**
     * Called by SessionTimeoutChecker on a late resume; the flag waits for the next hit that is
     * sent.
     */
    public final void markNewSession() {
        this.newSessionPending = true;
    }

    @Override
    public final void trackScreen( String screenName ) {
        // Dropped when the name is empty, equals the last screen sent, the sampling config isn't
        // positive, or Play services are unavailable. For example, Home then Home sends once, and
        // Home then Chat sends Chat with Home as its referrer.
        if ( !TextUtils.isEmpty( screenName ) && !screenName.equals( this.lastScreenName ) && this.getSamplingConfig().isPositive() && isPlayServicesAvailable() ) {
            com.google.android.gms.analytics.Tracker tracker = this.getTracker( "APP_TRACKER" );
            if ( tracker != null ) {
                tracker.setScreenName( screenName );
                ReferrerPathBuilder referrers = new ReferrerPathBuilder();
                // The previous screen becomes a custom dimension on this hit, at the index the
                // referrer's getVersion returns.
                if ( !TextUtils.isEmpty( this.lastScreenName ) ) {
                    referrers.addReferrer( ScreenReferrer.SCREEN_REFERRER.setName( this.lastScreenName ) );
                }
                com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder screenBuilder = new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder();
                for ( ScreenReferrer screenRef : referrers.getReferrers() ) {
                    screenBuilder.setCustomDimension( screenRef.getVersion(), screenRef.getName() );
                }
                if ( this.newSessionPending ) {
                    screenBuilder.setNewSession();
                    this.newSessionPending = false;
                }
                if ( jp.quatenex.line.android.AppConfig.isAlphaOrBeta() ) {
                    Toast.makeText( ApplicationHolder.getApplication(), "Screen : " + screenName, Toast.LENGTH_SHORT ).show();
                }
                tracker.send( screenBuilder.build() );
                // Set only after a send, so a screen dropped for lack of a tracker isn't
                // remembered as the last one.
                this.lastScreenName = screenName;
            }
        }
    }

    @Override
    public final void sendHit( TapAnalyticsEvent event ) {
        // Unlike trackEvent, this path also needs a positive sampling config and Play services,
        // but it doesn't reject an empty category or action.
        if ( event != null && this.getSamplingConfig().isPositive() && isPlayServicesAvailable() ) {
            com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder( event.getCategory(), event.getAction() );
            builder.setLabel( event.getLabel() );
            this.sendHitToTracker( builder );
            if ( jp.quatenex.line.android.AppConfig.isAlphaOrBeta() ) {
                String labelStr = event.getLabel() != null ? event.getLabel() : "";
                Toast.makeText( ApplicationHolder.getApplication(), "Category : " + event.getCategory() + ", Action : " + event.getAction() + ", Label : " + labelStr, Toast.LENGTH_SHORT ).show();
            }
        }
    }

    @Override
    public final void trackEvent( String category, String action, String label ) {
        // Only category and action are checked; the label is passed as given and a null one shows
        // as empty in the toast.
        if ( !StringUtils.isEmpty( category ) && !StringUtils.isEmpty( action ) ) {
            com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder( category, action );
            builder.setLabel( label );
            this.sendHitToTracker( builder );
            if ( jp.quatenex.line.android.AppConfig.isAlphaOrBeta() ) {
                String labelStr = label == null ? "" : label;
                Toast.makeText( ApplicationHolder.getApplication(), "Category : " + category + ", Action : " + action + ", Label : " + labelStr, Toast.LENGTH_SHORT ).show();
            }
        }
    }

    @Override
    public final void trackEventWithValue( String category, String action, String label, long value ) {
        if ( !StringUtils.isEmpty( category ) && !StringUtils.isEmpty( action ) ) {
            com.google.android.gms.analytics.HitBuilders.EventBuilder builder = new com.google.android.gms.analytics.HitBuilders.EventBuilder( category, action );
            builder.setLabel( label );
            // &ev is the Measurement Protocol event value, sent as a decimal string; for example,
            // 42 becomes "42".
            builder.set( "&ev", Long.toString( value ) );
            this.sendHitToTracker( builder );
            if ( jp.quatenex.line.android.AppConfig.isAlphaOrBeta() ) {
                String labelStr = label == null ? "" : label;
                Toast.makeText( ApplicationHolder.getApplication(), "Category : " + category + ", Action : " + action + ", Label : " + labelStr + ", Value : " + value, Toast.LENGTH_SHORT ).show();
            }
        }
    }

    /**
     * Drops the hit silently when no tracker exists; otherwise it puts the pending new-session
     * flag on this hit.
     */
    private void sendHitToTracker( com.google.android.gms.analytics.HitBuilders.EventBuilder builder ) {
        com.google.android.gms.analytics.Tracker tracker = this.getTracker( "APP_TRACKER" );
        if ( tracker != null ) {
            if ( this.newSessionPending ) {
                builder.setNewSession();
                this.newSessionPending = false;
            }
            tracker.send( builder.build() );
        }
    }

    /**
     * The sample rate is read from the sampling config once, at creation, so later config changes
     * don't reach an existing tracker.
     */
    private com.google.android.gms.analytics.Tracker getTracker( String trackerName ) {
        com.google.android.gms.analytics.Tracker tracker;
        if ( TextUtils.isEmpty( trackerName ) ) {
            tracker = null;
        } else {
            if ( !this.trackers.containsKey( trackerName ) ) {
                String trackingId;
                if ( jp.quatenex.line.android.AppConfig.releaseType == BuildStage.BETA ) {
                    trackingId = "UA-XXXXXXXX-8";
                } else if ( jp.quatenex.line.android.AppConfig.releaseType == BuildStage.RC ) {
                    trackingId = "UA-XXXXXXXX-7";
                } else {
                    trackingId = "UA-XXXXXXXX-6";
                }
                double sampleRate = this.getSamplingConfig().value;
                if ( !TextUtils.isEmpty( trackingId ) && !TextUtils.isEmpty( "APP_TRACKER" ) && !this.trackers.containsKey( "APP_TRACKER" ) ) {
                    com.google.android.gms.analytics.Tracker newTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance( ApplicationHolder.getApplication() ).newTracker( trackingId );
                    newTracker.setSampleRate( sampleRate );
                    this.trackers.put( "APP_TRACKER", newTracker );
                    // The pause and resume listeners are registered only with the first tracker,
                    // and only if Play services are available at that moment.
                    if ( isPlayServicesAvailable() ) {
                        ForegroundMonitor foregroundMonitor = ForegroundMonitor.getInstance();
                        foregroundMonitor.addPauseListener( new ActivityTimeUpdater( this ) );
                        foregroundMonitor.addResumeListener( new SessionTimeoutChecker( this ) );
                    }
                }
            }
            tracker = ( com.google.android.gms.analytics.Tracker ) this.trackers.get( trackerName );
        }
        return tracker;
    }

    private static boolean isPlayServicesAvailable() {
        return com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable( ApplicationHolder.getApplication() ) == 0;
    }

}
