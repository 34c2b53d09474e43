/*
 * Extends the ad adapter contract with a view for a native ad and a request method that takes a
 * context, a listener, extras, an ad size and location.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface NativeAdAdapter extends AdAdapter {
    View getAdView();

    void requestAd(Context context, TransferListener transferListener, Bundle bundle, com.google.android.gms.ads.AdSize adConfig, LocationInfo locationInfo, Bundle bundle2);
}
