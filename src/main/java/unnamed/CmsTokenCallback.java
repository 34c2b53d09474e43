/*
 * Handles each CmsTokenTask result for AnalyticsTrackerImpl. On success it stores a non-null
 * result, sets a one-day expiry if the result came from the network, and resets the retry count. A
 * NO_CMS_TOKEN error schedules at most one delayed main-thread message, 60 seconds out. Every
 * response clears the tracker's in-flight task so the next loadCmsToken can start another.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class CmsTokenCallback implements Handler.Callback, LineAtTaskListener {

    final AnalyticsTrackerImpl tracker;
    private final Handler retryHandler;
    private int retriesLeft;

    private CmsTokenCallback( AnalyticsTrackerImpl tracker ) {
        this.tracker = tracker;
        this.retriesLeft = 1;
        this.retryHandler = new Handler( Looper.getMainLooper(), this );
    }

    CmsTokenCallback( AnalyticsTrackerImpl tracker, byte b ) {
        this( tracker );
    }

    @Override
    public final boolean handleMessage( Message msg ) {
        return false;
    }

    @Override
    public final void onResponse( AccountSession task, Object taskResult, LineAtException error ) {
        CmsTokenResult result = ( CmsTokenResult ) taskResult;
        if ( error != null ) {
            if ( error.errorType == CmsErrorType.NO_CMS_TOKEN ) {
                // Removing before sending keeps at most one delayed message pending. retriesLeft
                // starts at 1, so two errors in a row schedule only once.
                this.retryHandler.removeMessages( 0 );
                if ( this.retriesLeft > 0 ) {
                    this.retriesLeft--;
                    this.retryHandler.sendEmptyMessageDelayed( 0, 60000L );
                }
            }
            this.tracker.cmsTokenTask = null;
        } else {
            if ( result != null ) {
                this.tracker.cmsToken = result;
                if ( result.fromNetwork ) {
                    // network results stay valid for one day
                    this.tracker.cmsTokenExpiry = System.currentTimeMillis() + 86400000L;
                }
                // Reset only after a non-null result, so a null success leaves the remaining
                // retries as they were.
                this.retriesLeft = 1;
            }
            this.retryHandler.removeMessages( 0 );
        }
        this.tracker.cmsTokenTask = null;
    }
}
